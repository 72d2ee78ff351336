/*
 * Stand-in for com.youth.banner.Banner of the youth Banner library (1.4.x): a ViewPager of the
 * given images drawn by the given loader, with the page animation, autoplay every delay time,
 * taps reported to the OnBannerListener, and the indicator of the chosen style (1 dots, 2 number,
 * 3 number and title, 4 dots and title, 5 title and dots; gravity 5 left, 6 centre, 7 right).
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final TextView dotsView;
    private final TextView numView;
    /** Given by setImages; shown from the next start(). */
    private final List<Object> imageUrls = new ArrayList<>();
    /** The images the pager shows. */
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int style = 1;
    private int indicatorGravity = 6;
    private boolean autoPlay = true;
    private int delayTime = 2000;

    /**
     * In this stub autoplay keeps running while the user is dragging a slide, whereas the
     * library's Banner stops autoplay on touch down and starts it again on release.
     */
    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            // From the last slide this jumps straight back to the first, so the pager scrolls back
            // past every slide; the library's Banner instead pads its pages with an extra copy at
            // each end and keeps looping forward without that jump.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = imageLoader.createImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageLoader.displayImage(getContext(), images.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(position);
                        }
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = text(context);
        dotsView = text(context);
        numView = text(context);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(dotsView);
        bar.addView(numView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setSingleLine();
        return view;
    }

    public Banner setBannerStyle(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the images from the first one and starts autoplay; call after the setters. */
    public Banner start() {
        removeCallbacks(autoTask);
        images.clear();
        images.addAll(imageUrls);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        showIndicator();
        if (autoPlay && images.size() > 1) {
            postDelayed(autoTask, delayTime);
        }
        return this;
    }

    /** Replaces the images and titles and starts again. */
    public void update(List<?> imageUrls, List<String> titles) {
        setBannerTitles(titles);
        setImages(imageUrls);
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTask);
        super.onDetachedFromWindow();
    }

    private void showIndicator() {
        int current = pager.getCurrentItem();
        String title = current < titles.size() ? titles.get(current) : null;
        boolean withTitle = style >= 3 && title != null && !title.isEmpty();
        boolean withDots = style == 1 || style == 4 || style == 5;
        boolean withNum = style == 2 || style == 3;
        titleView.setText(title);
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            dots.append(i == current ? '●' : '○');
        }
        dotsView.setText(dots);
        dotsView.setVisibility(withDots && images.size() > 0 ? VISIBLE : GONE);
        numView.setText((current + 1) + "/" + images.size());
        numView.setVisibility(withNum && images.size() > 0 ? VISIBLE : GONE);
        int gravity = indicatorGravity == 5 ? Gravity.START : indicatorGravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        bar.setGravity(Gravity.CENTER_VERTICAL | (style == 1 ? gravity : Gravity.END));
        bar.setBackgroundColor(withTitle ? 0x44000000 : Color.TRANSPARENT);
        bar.setVisibility(style == 0 ? GONE : VISIBLE);
    }
}
