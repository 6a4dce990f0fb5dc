/*
 * A grey bar with left and right image buttons and a title. Each button is shown when a click
 * listener is set on it, and the title stays hidden until setTitle gives it text. Every
 * right-button setter ends in the one-argument setter, which attaches the listener and makes the
 * button visible.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;

public class GreyBarView extends LinearLayout {

    private final String TAG = GreyBarView.class.getSimpleName();

    private ImageButton mBtnRight;
    private ImageButton mBtnLeft;
    private CustomTextView mTvTitle;

    public GreyBarView(Context context) {
        super(context);
        init();
    }

    public GreyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_grey_bar, this, true);
        initControls();
    }

    private void initControls() {
        mBtnRight = (ImageButton)findViewById(R.id.btnNext);
        mBtnLeft = (ImageButton)findViewById(R.id.btnPrevious);
        mTvTitle = (CustomTextView)findViewById(R.id.tvTitleBar);
        // Hidden so an untitled bar shows only its buttons; setTitle makes it visible again.
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * Delegates to the one-argument setter, which attaches the listener and shows the button.
     */
    public void setOnRightBtnTextClickListener(OnClickListener onClickListener, int resIdText) {
        setOnRightBtnClickListener(onClickListener);
    }

    public void setOnRightBtnClickListener(OnClickListener onClickListener, int drawableRes) {
        // Clears the button background to transparent before attaching the listener and showing
        // the button.
        mBtnRight.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        setOnRightBtnClickListener(onClickListener);
    }

    public void setOnRightBtnClickListener(OnClickListener onClickListener) {
        mBtnRight.setOnClickListener(onClickListener);
        mBtnRight.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the background, sets the given drawable as the button image, attaches the listener
     * and shows the button.
     */
    public void setOnLeftBtnClickListener(OnClickListener onClickListener, int drawableRes) {
        mBtnLeft.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        mBtnLeft.setImageResource(drawableRes);
        mBtnLeft.setOnClickListener(onClickListener);
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    public void setTitle(String text) {
        mTvTitle.setText(text);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the string resource and goes through setTitle(String), which also makes the title
     * visible.
     */
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }
}
