/*
 * An empty subclass whose parsed result holds only the BaseResponse fields.
 */
package com.peldadex.btcomlib.models.https.responses;

public class GetTempertureData extends BaseResponse {
}
