/*
 * Base of the push message beans; deviceType stays -1 until it is set.
 */
package com.peldadex.nb.model.jg.jgbean;

public class JGBaseResponse {

      public   int deviceType=-1;
      public   JGBaseResponse(){}
}
