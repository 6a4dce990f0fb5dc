/*
 * A list row for one blog that shows its title, author and publication date. It draws the blog's
 * picture under a mask bitmap to form an avatar. Clicking the row opens the blog screen for the
 * stored blog through NavigationUtils. bindData stores that blog, so it must run before a tap, and
 * setDocuments is the same call.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;

public class BlogRowView extends LinearLayout {
	private final String TAG = BlogRowView.class.getSimpleName();
	private Blog mBlog;
	private CustomTextView mTxtTitle, mTxtShortDesc, mTxtDate;
	private ImageView mIvIcon;

	public BlogRowView(Context context) {
		super(context);
		init();
	}

	public BlogRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.list_row_blog, this,
				true);

		initControls();
		initEvents();
	}

	private void initControls() {
		mTxtTitle = (CustomTextView) findViewById(R.id.txtTitle);
		mTxtShortDesc = (CustomTextView) findViewById(R.id.txtShortDesc);
		mTxtDate = (CustomTextView) findViewById(R.id.txtDate);

		mIvIcon = (ImageView) findViewById(R.id.ivIcon);
	}

	private void initEvents() {
		setOnClickListener(onClickListener);
	}

	public void setHeaderText(String text) {
		mTxtTitle.setText(text);
	}

	public void bindData(Blog documents) {
		mBlog = documents;

		mTxtTitle.setText(documents.getTitle());
		mTxtShortDesc.setText(documents.getAutor());
		mTxtDate.setText(documents.getDatePublic());
		// When the picture is null, the image view is left untouched. An empty array shows the
		// default avatar instead.
		if (documents.getPicture() != null) {
			if (documents.getPicture().length > 0) {
				try {
					Bitmap icon = BitmapFactory.decodeByteArray(
							documents.getPicture(), 0,
							documents.getPicture().length);
					Bitmap logo = BitmapFactory.decodeResource(getResources(),
							R.drawable.avatar_maska);

					mIvIcon.setImageBitmap(overlayCreate(icon, logo));
				} catch (NullPointerException e) {
					mIvIcon.setImageResource(R.drawable.ic_avatar);
				}
			} else {
				mIvIcon.setImageResource(R.drawable.ic_avatar);
			}
		}
	}

	/**
	 * Create overlay bitmap
	 * 
	 * @param avatar
	 *            Bitmap to userAvatar.
	 * @param ground
	 *            Bitmap to mask.
	 * @return bitmap with overlay.
	 */
	public Bitmap overlayCreate(Bitmap avatar, Bitmap ground) {
		// The result takes the mask's size and pixel config. The avatar is stretched to exactly
		// that size without filtering, so a 200x100 picture under a 40x40 mask becomes 40x40. The
		// avatar is drawn first and the mask is drawn over it.
		Bitmap bmOverlay = Bitmap.createBitmap(ground.getWidth(),
				ground.getHeight(), ground.getConfig());

		Canvas canvas = new Canvas(bmOverlay);
		Bitmap scelale = Bitmap.createScaledBitmap(avatar, ground.getWidth(),
				ground.getHeight(), false);
		// The identity matrix draws the scaled avatar at the origin, aligned with the mask drawn
		// next.
		canvas.drawBitmap(scelale, new Matrix(), null);
		canvas.drawBitmap(ground, 0, 0, null);
		return bmOverlay;
	}

	public Blog getBlog() {
		return mBlog;
	}

	/**
	 * Sets blog, setting values of blogs in UI elements
	 * 
	 * @param documents
	 */
	public void setDocuments(Blog documents) {
		bindData(documents);
	}

	/**
	 * Click listener to blog element on list.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "click on blog");
			NavigationUtils.goToBlogActivity(getContext(), mBlog);
		}
	};

}
