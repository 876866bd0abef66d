/*
 * Full-screen exit confirmation dialog that shows an optional image from SdkData and forwards its
 * two button clicks to listeners supplied by the caller. The constructor inflates the layout and
 * sets the content view, so the view exists before onCreate stretches the window to match the
 * parent. Tapping the image opens SdkData's exitUrl in a viewer and closes the dialog. The buttons
 * do not close it themselves, so their listeners decide when to dismiss.
 */
package com.sdk.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sdk.R;
import com.sdk.data.SdkData;
import com.sdk.image.ImageLoader;
import com.sdk.util.ToolUtils;

public class ExitDialog extends BaseDialog implements View.OnClickListener {

    private View mDialogView;
    private Context mContext;

    /**
     * Null until set; clicking a button that has no listener does nothing.
     */
    private ClickButtonListener mYesClickButtonListener = null;
    private ClickButtonListener mNoClickButtonListener = null;

    private Button btnExit;
    private Button btnCancel;
    private ImageView exitImage;

    public ExitDialog(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);
    }

    /**
     * Returns a new dialog on every call rather than a shared instance.
     */
    public static ExitDialog getInstance(Context context) {
        return new ExitDialog(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.layout_exit_dialog, null);
        exitImage = mDialogView.findViewById(R.id.dialog_exit_image);
        btnExit = mDialogView.findViewById(R.id.dialog_exit);
        btnExit.setOnClickListener(this);
        btnCancel = mDialogView.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(this);
        showImage();
        setContentView(mDialogView);
    }

    private void showImage() {
        try {
            // The image is loaded with a 10.0 corner radius only when ToolUtils does not treat
            // exitImg as a null string; the click handler below is attached in either case.
            if (!ToolUtils.isNullString(SdkData.getInstance().exitImg)) {
                exitImage.setTag(null);
                ImageLoader.loadRoundImage(mContext, exitImage, SdkData.getInstance().exitImg, 10.0F);
            }
            exitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ToolUtils.isNullString(SdkData.getInstance().exitUrl)) {
                        // dismiss runs only after startActivity returns; if no app can handle the
                        // URL, the exception is caught and the dialog stays open.
                        try {
                            Uri uri = Uri.parse(SdkData.getInstance().exitUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(it);
                            dismiss();
                        } catch (ActivityNotFoundException e) {
                            e.getMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        System.out.println("广告图链接为空!");
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("显示退出广告图异常!" + e.getMessage());
        }
    }

    /**
     * Both setters return this, so they can be chained after getInstance.
     */
    public ExitDialog setYesClickButtonListener(ClickButtonListener listener) {
        mYesClickButtonListener = listener;
        return this;
    }

    public ExitDialog setNoClickButtonListener(ClickButtonListener listener) {
        mNoClickButtonListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The pressed Button is handed to its listener; a click from any other view id closes the
        // dialog instead.
        if (viewId == R.id.dialog_exit) {
            if (null != mYesClickButtonListener) {
                mYesClickButtonListener.onClickButton(btnExit);
            }
        } else if (viewId == R.id.dialog_cancel) {
            if (null != mNoClickButtonListener) {
                mNoClickButtonListener.onClickButton(btnCancel);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Callback for the exit and cancel buttons that receives the Button that was pressed.
     */
    public static interface ClickButtonListener {
        public void onClickButton(Button clickButton);
    }


    @Override
    public void dismiss() {
        // Calls ImageLoader.clear for this Context after every dismissal, including the one the
        // image click triggers.
        super.dismiss();
        if (mContext != null) {
            ImageLoader.clear(mContext);
        }
    }
}
