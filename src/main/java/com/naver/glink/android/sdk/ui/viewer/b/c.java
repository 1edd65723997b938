/*
 * Binds a video player view, its thumbnail, an error panel, an encoding notice and a mobile-data
 * confirm panel from a layout, and decides when a video is fetched and played. a(Context, String,
 * String) resets the panels, shows the thumbnail, wires the player and button listeners, and
 * installs a play handler through a(a). A thumbnail tap calls a(true), which lets the handler
 * check connectivity and then either show the data alert or load the video; the confirm button
 * calls a(false) to skip the alert. loadVideo fetches the video's details through f.e. When
 * encoding is done, it sets the play URI and sends the g.a request; otherwise it shows the
 * encoding notice.
 */
package com.naver.glink.android.sdk.ui.viewer.b;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.a.y;
import com.naver.glink.android.sdk.api.Responses;
import com.naver.glink.android.sdk.api.requests.f;
import com.naver.glink.android.sdk.api.requests.g;
import com.naver.glink.android.sdk.ui.AlertDialogFragmentView;
import com.naver.glink.android.sdk.ui.widget.video.PlugVideoView;
import com.naver.plug.android.core.api.request.Request;

class c {
	private static final String TAG = c.class.getSimpleName();
	public PlugVideoView a;
	public View errorView;
	private View encodingLayout;
	private ImageView thumbView;
	private ImageView playIcon;
	private View dataAlertLayout;
	private View confirmButton;
	private View cancelButton;
	/**
	 * The play handler, set by a(a) during binding and called by a(boolean).
	 */
	private a listener;

	public c(View view, boolean isHideFullScreenButton) {
		a = view.findViewById(R.id.video_view);
		errorView = view.findViewById(R.id.video_error_view);
		encodingLayout = view.findViewById(R.id.video_encoding_layout);

		thumbView = view.findViewById(R.id.video_thumb);
		playIcon = view.findViewById(R.id.video_thumb_play);

		dataAlertLayout = view.findViewById(R.id.video_data_alert_layout);
		confirmButton = view.findViewById(R.id.btn_confirm);
		cancelButton = view.findViewById(R.id.cancel);

		if (isHideFullScreenButton) {
			a.setFullButtonVisibility(View.GONE);
		}
	}

	public void a(final Context context, final String videoId,
					 String thumbUrl) {

		// The player view comes from findViewById, so this guards a layout without it; the other
		// views are used without checks.
		if (context == null || a == null) {
			return;
		}

		// initialize
		dataAlertLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		encodingLayout.setVisibility(View.GONE);

		thumbView.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.VISIBLE);

		this.a.j();

		// Autoplay stays off until loadVideo sets a URI, and the control overlay stays disabled
		// until the player reports it is prepared.
		a.setShouldAutoplay(false);
		a.setControlsToggleEnabled(false);
		a.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				c.this.a.setControlsToggleEnabled(true);
			}
		});

		// consume clicks on the video so they do not reach the parent view
		a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// replace with empty functionality.
			}
		});

		a.setOnFullScreenListener(new PlugVideoView.a() {
            @Override
            public void a() {
                com.naver.glink.android.sdk.ui.main.b.a(c.this.a);
            }
        });

		a.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				c.this.a.setFullscreen(false);
				c.this.a(context.getString(R.string.unable_load_videos));
				return false;
			}
		});

		// load thumbnail image with glide.
		if (!TextUtils.equals(thumbUrl, (String) thumbView.getTag(R.id.glide_image_url_tag))) {
			// The URL tag skips a reload while the same thumbnail is already loading; it is
			// cleared on success or failure, so a later bind with the same URL loads it again.
			thumbView.setTag(R.id.glide_image_url_tag, thumbUrl);
			Glide.with(context)
					.load(thumbUrl)
					.listener(new RequestListener<String, GlideDrawable>() {
						@Override
						public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
							c.this.thumbView.setTag(R.id.glide_image_url_tag, null);
							return false;
						}

						@Override
						public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
							// The player view is made visible only once the thumbnail has loaded.
							c.this.a.setVisibility(View.VISIBLE);
							c.this.thumbView.setTag(R.id.glide_image_url_tag, null);
							return false; // glide 타겟에 리소스 세팅
						}
					})
					.dontAnimate().into(thumbView);
		}

		// thumbnail view click listener
		thumbView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				c.this.a(true);
			}
		});

		// confirm button.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				c.this.dataAlertLayout.setVisibility(View.GONE);
				c.this.a(false);
			}
		});
        // cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c.this.dataAlertLayout.setVisibility(View.GONE);
            }
        });

		// Installs the default play handler that a(boolean) forwards to.
		a(new a() {
			@Override
			public void a(boolean showDataAlert) {
				// no network: show error dialog
				if (!com.naver.plug.android.core.a.b.a(context)) {
					// Without a connection, only an error dialog is shown and nothing loads.
					AlertDialogFragmentView.b(context, context.getString(R.string.internet_not_connected_error)).a();
					return;
				}

                // show confirm view
                if (showDataAlert && !com.naver.plug.android.core.a.b.b(context)) {
                    // When called with true and com.naver.plug.android.core.a.b.b returns false,
                    // the confirm panel is shown and loading waits for the confirm button.
                    c.this.dataAlertLayout.setVisibility(View.VISIBLE);
                } else {
                    // load video automatically.
                    c.this.loadVideo(context, videoId);
                }
			}
		});
	}

	public void a(boolean showDataAlert) {
		// Does nothing while no listener is set, which is the case before a(Context, String,
		// String) runs.
		if (listener != null) {
			listener.a(showDataAlert);
		}
	}

	public void a() {
		thumbView.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.VISIBLE);
	}

	public void a(String message) {
		((TextView) errorView.findViewById(R.id.message)).setText(message);
		errorView.setVisibility(View.VISIBLE);
	}

	private void loadVideo(final Context context, final String videoId) {
		// With an empty video id, the thumbnail stays and no request is made.
		if (context == null || TextUtils.isEmpty(videoId)) {
			return;
		}

		// The thumbnail and play icon are hidden before the response arrives; a() shows them
		// again.
		thumbView.setVisibility(View.GONE);
		playIcon.setVisibility(View.GONE);

		f.e(videoId).execute(context, new com.naver.plug.android.core.api.request.RequestListener<Responses.t>() {
			@Override
			public void onSuccess(@NonNull Responses.t r) {
				// Playback needs both a finished encoding and a non-empty URL; otherwise the
				// encoding notice appears and the thumbnail stays hidden.
				if (r.isEncodingComplete && !TextUtils.isEmpty(r.playUrl)) {
					Uri playUri = y.a(r.playUrl);
					try {
						c.this.a.setVideoURI(playUri);
						c.this.a.setShouldAutoplay(true);
						c.this.dataAlertLayout.setVisibility(View.GONE);
					} catch (Exception e) {
						// A failure while setting the URI is only logged, and recordPlay still
						// runs.
						Log.d(TAG, "", e);
					}

					c.this.recordPlay(context, videoId);
				} else {
					c.this.encodingLayout.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	private void recordPlay(Context context, String videoId) {
		Request<g.a> request = g.a(videoId);
		// g.a may return null, in which case nothing is sent.
		if (request != null) {
			request.execute(context);
		}
	}

	public void b() {
		if (a.w()) {
			a.i();
		}
	}

	/**
	 * Returns the handler set by a(a), or null before binding.
	 */
	public a c() {
		return listener;
	}

	public void a(a listener) {
		this.listener = listener;
	}

	public interface a {
		void a(boolean showDataAlert);
	}
}
