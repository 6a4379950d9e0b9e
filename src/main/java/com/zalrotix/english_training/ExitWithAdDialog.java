/*
 * Shows an exit confirmation with an optional title, message, icon and two buttons. When the host
 * is TopicsActivity and it has a loaded native ad, the dialog also fills an ad card. The creator
 * sets the public texts and the callback before showing the dialog. onViewCreated applies them and
 * hides each view whose text is null, and onSaveInstanceState keeps the texts so a recreated
 * dialog can restore them. Ok dismisses the dialog and finishes the callback's activity, while
 * cancel only dismisses. The ad is bound each time the dialog resumes.
 */
package com.zalrotix.english_training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

//*********************************************************************************************************
// This creates a DialogFragment for native ads.
//*********************************************************************************************************
public class ExitWithAdDialog extends AppCompatDialogFragment {
    /**
     * Each of these texts that stays null hides its view in onViewCreated.
     */
    public String messageText = null;
    public String titleText = null;
    public String cancelText = null;
    public String okText = null;
    /**
     * -1 means no icon. The icon is only applied when messageText is set.
     */
    int iconResId = -1;
    /**
     * Must be a TopicsCallbackHolder by the time ok is clicked, because onButtonClick casts it to
     * reach the activity.
     */
    public ExitDialogCallback callback = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only. Texts and listeners are applied in onViewCreated.
        return inflater.inflate(R.layout.diag_exit_with_ad, container, false);
    }

    /**
     * Both buttons are bound to this method, and it tells them apart by view id.
     */
    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.ok) {
            dismiss();
            ((TopicsCallbackHolder) this.callback).activity.finish();

        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad comes from the host activity, so only a TopicsActivity host can show one. With no
        // loaded ad, the card keeps the visibility set in its layout.
        if (getActivity() instanceof TopicsActivity) {
            View v = getView();
            TopicsActivity theActivity = (TopicsActivity) getActivity();
            if (!(theActivity.nativeAd == null)) {
                v.findViewById(R.id.native_ad_card).setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                // This method sets the text, images and the native ad, etc into the ad
                // view.
                NativeAd nativeAd = theActivity.nativeAd;

                // Set the media view.
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                // Each asset view is registered with the NativeAdView so the ads SDK can track
                // clicks and impressions on it.
                adView.setMediaView(mediaView);

                // Set other ad assets.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                // Media content can be null, and in that case the media view is left empty.
                if (nativeAd.getMediaContent() != null) {
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                }

                // Optional assets are shown only when present.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                if (nativeAd.getIcon() == null) {
                    // The missing icon is set to GONE, so its space collapses. The other missing
                    // assets use INVISIBLE, which keeps their space in the layout.
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                // The rating comes as a Double and RatingBar takes a float.
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(
                            nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Called after every asset view has been registered and filled, as the ads SDK
                // expects.
                adView.setNativeAd(nativeAd);

                FrameLayout frameLayout =
                        v.findViewById(R.id.native_ad_placeholder);
                // A fresh ad view is inflated on each resume, and clearing the placeholder first
                // stops repeated resumes from stacking ads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Both buttons share this one listener, and onButtonClick picks the action by view id.
        View.OnClickListener l = this::onButtonClick;
        Button okButton = (Button) v.findViewById(R.id.ok);
        Button cancelButton = (Button) v.findViewById(R.id.cancel);
        TextView titleTextView = (TextView) v.findViewById(R.id.title);
        TextView messageTextView = (TextView) v.findViewById(R.id.message);
        v.findViewById(R.id.ok).setOnClickListener(l);
        v.findViewById(R.id.cancel).setOnClickListener(l);
        // Only a recreated dialog has saved state. It takes its texts from the bundle and rebuilds
        // the callback from a TopicsActivity host.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("titleText");
            messageText = savedInstanceState.getString("messageText");
            okText = savedInstanceState.getString("okText");
            cancelText = savedInstanceState.getString("cancelText");
            // A recreated dialog has lost the callback its creator set.
            if (getActivity() instanceof TopicsActivity) callback = new TopicsCallbackHolder((TopicsActivity) getActivity());
        }

        if (titleText == null) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(titleText);
        }
        if (messageText == null) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(messageText);
            // The icon goes on the left of the message, at its intrinsic size.
            if (iconResId != -1)
                messageTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        // A button with no text is hidden, so setting only okText gives a dialog with a single
        // button.
        if (okText != null)
            okButton.setText(okText);
        else
            okButton.setVisibility(View.GONE);

        if (cancelText != null)
            cancelButton.setText(cancelText);
        else
            cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("titleText", titleText);
        outState.putString("messageText", messageText);
        outState.putString("okText", okText);
        outState.putString("cancelText", cancelText);
    }
}
