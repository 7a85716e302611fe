/*
 * Shows four seek bars that set the alarm, media, ringer and notification stream volumes, and
 * plays the stream's default sound while a bar is dragged. onCreateView sizes each bar to its
 * stream's maximum, creates the shared static player and wires the listeners. onResume and
 * setUserVisibleHint copy the current volumes back into the bars. The userTouch flag, set by the
 * tracking callbacks, tells drags apart from programmatic setProgress calls, so only drags make
 * sound. Touching any bar also asks the host activity, through PagerSwipeListener, to stop pager
 * swiping.
 */
package com.privitra.volumebooster.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.privitra.volumebooster.R;
import com.privitra.volumebooster.globalclass.CommonClass;
import com.privitra.volumebooster.listener.PagerSwipeListener;

import java.io.IOException;

public class VolumeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener,MediaPlayer.OnCompletionListener{
	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch; progress changes outside
	 * that window still set the volume but play nothing.
	 */
	public boolean userTouch;
	private SeekBar seek_alarm,seek_media,seek_ringer,seek_notification;
	private AudioManager audioManager;
	private AdView adView;
	private PagerSwipeListener mSwipeCallback;
	 @Nullable
	    @Override
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	        super.onCreateView(inflater, container, savedInstanceState);
			View view = inflater.inflate(R.layout.fragment_volume, container, false);
			
			// Each new view puts a fresh player into the static shared field; onDestroyView
			// releases it.
			CommonClass.mPlayer = new MediaPlayer();
			seek_alarm = view.findViewById(R.id.seekbar_alarm);
			seek_media = view.findViewById(R.id.seekbar_media);
			seek_ringer = view.findViewById(R.id.seekbar_ringer);
			seek_notification = view.findViewById(R.id.seekbar_notif);
			RelativeLayout adViewContainer = view.findViewById(R.id.fb_native_container);
			
			audioManager = (AudioManager) getActivity().getSystemService(
			        Context.AUDIO_SERVICE);
			    // Each bar runs from 0 to its stream's maximum index, so progress is used directly
			    // as the volume index; with a maximum of 15, progress 7 sets index 7.
			    seek_alarm
			        .setMax(audioManager
			            .getStreamMaxVolume(AudioManager.STREAM_ALARM));
			    seek_media.setMax(audioManager
			        .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			    seek_ringer.setMax(audioManager
			        .getStreamMaxVolume(AudioManager.STREAM_RING));
			    seek_notification.setMax(audioManager
			        .getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
			    
			    // The banner is created only with a network connection on API 16 or later;
			    // otherwise adView stays null, which onDestroyView checks.
			    if(CommonClass.isNetworkConnected(getActivity()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
			    	 adView = new AdView(getActivity(), getResources().getString(
			    				R.string.fb_banner), AdSize.BANNER_320_50);
			    		adViewContainer.addView(adView);
			    		adView.loadAd();
			    }
			    
			    seek_alarm.setOnSeekBarChangeListener(this);
			    seek_media.setOnSeekBarChangeListener(this);
			    seek_ringer.setOnSeekBarChangeListener(this);
			    seek_notification.setOnSeekBarChangeListener(this);
			    // The player has to exist before this call, which is why it is created at the top
			    // of onCreateView.
			    CommonClass.mPlayer.setOnCompletionListener(this);
			    
			    handle_swipe_on_touch();
			    
			    return view;
	 }
	 
	 private boolean isViewShown = false;
	 
	 /**
	  * stop then reset returns the shared player to its idle state, which setDataSource needs
	  * before each new sample; the null check covers calls after onDestroyView has cleared the
	  * field.
	  */
	 private void stopPlaying() {
			if(CommonClass.mPlayer!=null){
				CommonClass.mPlayer.stop();
				CommonClass.mPlayer.reset();
			}
		}

	    
	    /**
	     * Because userTouch is false here, the onProgressChanged calls this triggers write the
	     * same volumes back without playing a sample.
	     */
	    public void init_volume_progress(){
	    	seek_alarm
	        .setProgress(audioManager
	            .getStreamVolume(AudioManager.STREAM_ALARM));
	    seek_media.setProgress(audioManager
	        .getStreamVolume(AudioManager.STREAM_MUSIC));
	    seek_ringer.setProgress(audioManager
	        .getStreamVolume(AudioManager.STREAM_RING));
	    seek_notification.setProgress(audioManager
	        .getStreamVolume(AudioManager.STREAM_NOTIFICATION));
	    }
	    
	    @Override
	    public void onResume(){
	    	super.onResume();
	    	// Stops any sample still sounding and refreshes the bars, since volumes may have
	    	// changed while the fragment was away.
	    	stopPlaying();
	    	init_volume_progress();
	    }
	    
	    @Override
		public void onDetach() {
	    	mSwipeCallback = null;
			super.onDetach();
		}
	    
	    /**
	     * Fails at once if the host does not implement PagerSwipeListener, because the touch
	     * handlers call it without checking.
	     */
	    @Override
		public void onAttach(Context context) {
			try {
				mSwipeCallback = (PagerSwipeListener) context;
			} catch (ClassCastException e) {
				throw new ClassCastException(context.toString()
						+ " must implement PagerSwipeListener");
			}
			super.onAttach(context);
		}

	    /**
	     * In each case the new index is written with flag 0, so no system volume panel or sound
	     * appears, and the bar's alpha is restored. The previous sample is stopped before a new
	     * one starts, so quick drags replace sounds rather than stack them; the media bar uses the
	     * TYPE_ALL default.
	     */
	    @Override
	    public void onProgressChanged(SeekBar seekbar, int progress, boolean touch) {
		Uri uri;  
		switch (seekbar.getId()) {
	    	case R.id.seekbar_alarm:
	    		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
			    seek_alarm.getProgressDrawable().setAlpha(255);
			    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
				stopPlaying();
				// play a sample only while the user is dragging the bar
				if(userTouch == true){
					try {
						// These calls run on the UI thread; an IOException is only logged, and the
						// volume set above stays applied.
						CommonClass.mPlayer.setDataSource(getActivity(), uri);
						CommonClass.mPlayer.prepare();
						CommonClass.mPlayer.setLooping(false);
						CommonClass.mPlayer.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		    	break;
	    	case R.id.seekbar_media:
	    		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			    seek_media.getProgressDrawable().setAlpha(255);
			    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
				stopPlaying();
				if(userTouch == true){
					try {
						CommonClass.mPlayer.setDataSource(getActivity(), uri);
						CommonClass.mPlayer.prepare();
						CommonClass.mPlayer.setLooping(false);
						CommonClass.mPlayer.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		    	break;
	    	case R.id.seekbar_ringer:
	    		audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
			    seek_ringer.getProgressDrawable().setAlpha(255);
			    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				stopPlaying();
				if(userTouch == true){
					try {
						CommonClass.mPlayer.setDataSource(getActivity(), uri);
						CommonClass.mPlayer.prepare();
						CommonClass.mPlayer.setLooping(false);
						CommonClass.mPlayer.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		    	break;
	    	case R.id.seekbar_notif:
	    		audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
			    seek_notification.getProgressDrawable().setAlpha(255);
			    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				stopPlaying();
				if(userTouch == true){
					try {
						CommonClass.mPlayer.setDataSource(getActivity(), uri);
						CommonClass.mPlayer.prepare();
						CommonClass.mPlayer.setLooping(false);
						CommonClass.mPlayer.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		    	break;
	    }
		}

		@Override
		public void onStartTrackingTouch(SeekBar seek) {
			userTouch = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			userTouch = false;
		}

		/**
		 * Stops the player when a sample ends; the next stopPlaying resets it for reuse.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.stop();
		}
		
		/**
		 * Each listener returns false, so the SeekBar still handles the touch after the host has
		 * been told to disable swiping.
		 */
		private void handle_swipe_on_touch() {
			seek_alarm.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
	                mSwipeCallback.swipe_off(v);
	                    return false;
				}
			});
			
			seek_ringer.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 mSwipeCallback.swipe_off(v);
	                    return false;
				}
			});
			
			seek_notification.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 mSwipeCallback.swipe_off(v);
	            	return false;
				}
			});
			
			seek_media.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 mSwipeCallback.swipe_off(v);
	            	return false;
				}
			});
			
		}
		
		/**
		 * Refreshes the bars whenever the pager shows or hides this page, provided the view
		 * exists; before onCreateView only isViewShown is cleared.
		 */
		@Override
		public void setUserVisibleHint(boolean visible) {
			super.setUserVisibleHint(visible);
			if (getView() != null) {
				isViewShown = true;
				init_volume_progress();
			} else {
				isViewShown = false;
			}
		}
		
		/**
		 * Releases and nulls the shared player created in onCreateView; the ad is destroyed only
		 * if one was made.
		 */
		@Override
		public void onDestroyView() {
			if (adView != null)
				adView.destroy();
			CommonClass.mPlayer.release();
			CommonClass.mPlayer = null;
			super.onDestroyView();
		}
}
