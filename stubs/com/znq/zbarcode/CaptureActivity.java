// Stand-in for the zbar camera scanner's CaptureActivity (com.znq.zbarcode), which no registry
// serves: shows the tip, takes the code as typed text and returns it under "extra_string".
package com.znq.zbarcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    public static String tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tipView = new TextView(this);
        tipView.setText(tip);
        final EditText code = new EditText(this);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_string", code.getText().toString());
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        root.addView(tipView);
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }
}
