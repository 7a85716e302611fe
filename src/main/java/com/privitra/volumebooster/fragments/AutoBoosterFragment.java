/*
 * Drives a one-tap volume boost screen plus three presets that set the seven listed audio streams
 * to zero, half or full volume. A tap on the boost image disables it, starts a background thread
 * that posts status text through a main-thread Handler, and one second later starts a grow, spin
 * and shrink animation. When that ends, every stream goes to its maximum, the average gain is
 * shown in a toast and the button comes back. The thread and the animation share progressStep, the
 * Handler and the AnimatorSet through small helper methods. initBoost must run before any click
 * because it creates the Handler and the AudioManager.
 */
package com.privitra.volumebooster.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.volumebooster.R;
import com.privitra.volumebooster.globalclass.CommonClass;

public class AutoBoosterFragment extends Fragment implements View.OnClickListener
{

    ImageView normal, mute, loud;
    TextView mTextMessage;
    private TextView adText;
    ImageView mBoostLight, mBoost;
    private ImageView adImage;
    private RelativeLayout serverLayout;
    /**
     * progressStep is shared with the status thread and must be back at 0 before a new boost, or
     * that thread's loop exits at once.
     */
    private int progressStep = 0, progress = 0;
    private Handler handler;
    private AnimatorSet animatorSet;
    private Thread boostThread;
    private boolean boosting = false;
    private AudioManager audioManager;
    /**
     * Volumes read just before a boost raises the streams, kept so calc_volume_progress can
     * compare them with the values read just after.
     */
    int init_vol_ringer, init_vol_alarm, init_vol_media, init_vol_notif, init_vol_dtmf, init_vol_system, init_vol_voicecall;
    int updated_vol_ringer, updated_vol_alarm, updated_vol_media, updated_vol_notif, updated_vol_dtmf, updated_vol_system, updated_vol_voicecall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Every view is looked up before initBoost runs, because initBoost uses mBoostLight and
        // mBoost.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_auto_booster, container, false);

        mBoostLight = v.findViewById(R.id.boost_light_iv);
        mBoost = v.findViewById(R.id.boost_iv);
        normal = v.findViewById(R.id.normal);
        normal.setOnClickListener(this);
        mute = v.findViewById(R.id.mute);
        mute.setOnClickListener(this);
        loud = v.findViewById(R.id.loud);
        loud.setOnClickListener(this);
        mTextMessage = v.findViewById(R.id.text_message);
        serverLayout = v.findViewById(R.id.lay_server_ad);
        adText = v.findViewById(R.id.ad_text);
        adImage = v.findViewById(R.id.ad_image);
        show_server_layout();
        // The boost click listener is only registered here, so before this call a tap on the boost
        // image does nothing.
        initBoost(v);

        return v;
    }

    @Override
    public void onClick(View view) {
        // The three preset images are registered in onCreateView and the boost image in initBoost;
        // each preset's toast appears before its volumes change.
        switch (view.getId()) {
            case R.id.normal:
                Toast.makeText(getActivity(),"volume is 50%",Toast.LENGTH_SHORT).show();
                volume_normal();
                break;

            case R.id.boost_iv:
                // The image stays disabled for the whole boost, so repeated taps are ignored until
                // the animation's end listener enables it again; an exception while starting is
                // printed and the tap is dropped.
                if (mBoost.isEnabled()) {
                    try {
                        doBoost();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;

            case R.id.mute:
                Toast.makeText(getActivity(),"volume is 0%",Toast.LENGTH_SHORT).show();
                volume_mute();
                break;

            case R.id.loud:
                Toast.makeText(getActivity(),"volume is 100%",Toast.LENGTH_SHORT).show();
                volume_loud();
                break;
        }
    }


    /**
     * These helpers take the fragment as an argument so the anonymous Runnable and listener
     * classes reach its private state and methods in one way.
     */
    void applyBoost(AutoBoosterFragment fragment) {
        fragment.boostAllStreams();
    }

    /**
     * Returns the value just assigned.
     */
    boolean setBoosting(AutoBoosterFragment fragment, boolean value) {
        return fragment.boosting = value;
    }

    /**
     * Builds a new fragment and reads nothing from the current one.
     */
    public Fragment newInstance()
    {
        return new AutoBoosterFragment();
    }
    void clearProgress(AutoBoosterFragment fragment){
        fragment.resetProgress();
    }
    int getStep(AutoBoosterFragment fragment) {
        return fragment.progressStep;
    }
    AnimatorSet getAnimatorSet(AutoBoosterFragment fragment) {
        return fragment.animatorSet;
    }
    Handler getHandler(AutoBoosterFragment fragment) {
        return fragment.handler;
    }

    // Returns the current step, then advances it
    int nextStep(AutoBoosterFragment fragment){
        return fragment.progressStep++;
    }

    /**
     * Reads each stream's volume, sets all seven to their maximum with flags 0 so no system volume
     * panel appears, then reads them again so the toast uses the volumes reported after the
     * change.
     */
    private void boostAllStreams()
    {
        init_vol_ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        init_vol_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        init_vol_media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        init_vol_notif = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        init_vol_system = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        init_vol_voicecall = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        init_vol_dtmf = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

        updated_vol_ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        updated_vol_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        updated_vol_media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        updated_vol_notif = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        updated_vol_system = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        updated_vol_voicecall = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        updated_vol_dtmf = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);

        calc_volume_progress();
        // The finish sound is best effort: any failure to create or start the player is ignored,
        // and the new volumes and the toast stay.
        try {
            MediaPlayer.create(getContext(),R.raw.finish).start();
        }catch (Exception ex){}
    }

    private void volume_mute(){
        // Max minus max is always 0, so every stream is silenced; this preset plays no finish
        // sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) - audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)- audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) - audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF) - audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) - audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) - audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
    }

    private void volume_normal(){
        // Integer halving rounds down: a stream whose maximum is 15 goes to 7, and one whose
        // maximum is 7 goes to 3.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF)/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)/2, 0);
        try {
            MediaPlayer.create(getContext(),R.raw.finish).start();
        }catch (Exception ex){}

    }
    private void volume_loud(){
        // Same targets as a boost, but without reading volumes before and after or showing the
        // percentage toast.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        try {
            MediaPlayer.create(getContext(),R.raw.finish).start();
        }catch (Exception ex){}
    }

    /**
     * Setting the step back to 0 lets the next startProgressThread loop run its full sequence. It
     * touches the TextView, and its one caller is the animation end listener on the main thread.
     */
    private void resetProgress(){
        progressStep = 0;
        mTextMessage.setText("");
    }

    protected void initBoost(View v) {
        // The Handler binds to the thread running onCreateView, the main thread, so the status
        // text and the delayed animation start run there.
        handler = new Handler();

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // The light image starts the rotation from the view animation resource as soon as the
        // screen is built, apart from the property animations a boost adds.
        mBoostLight.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.boost_btn_rotation));
        mBoost.setOnClickListener(this);
    }

    /**
     * A background thread posts one status line every 1000 ms through the main-thread handler. The
     * loop runs while the step is below 7, so seven lines over about 7 s, ending on "Done!" before
     * the boost lands. An interrupt is only printed and the loop goes on.
     */
    public void startProgressThread() {
        boostThread = new Thread(new Runnable()
        {
            final AutoBoosterFragment fragment = AutoBoosterFragment.this;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // The flag is set in doBoost, cleared here as the thread begins, and cleared again
                // when the animation ends.
                setBoosting(fragment, false);

                while (getStep(fragment) < 7) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The step is advanced on this thread while the posted runnable reads it on
                    // the main thread, so each line of text is chosen from the step's value when
                    // the runnable runs, not when it was posted.
                    getHandler(fragment).post(new Runnable() {

                        @Override
                        public void run() {

                            if (getStep(fragment) == 0)
                                mTextMessage.setText("Get sound settings..");
                            else if (getStep(fragment) == 1)
                                mTextMessage.setText("Analize sound channels..");
                            else if (getStep(fragment) == 2)
                                mTextMessage.setText("Boosting Ringtone..");
                            else if (getStep(fragment) == 3)
                                mTextMessage.setText("Boosting Notification sound..");
                            else if (getStep(fragment) == 4)
                                mTextMessage.setText("Boosting Multimedia sound..");
                            else if (getStep(fragment) == 5)
                                mTextMessage.setText("Boosting Alarm sound..");
                            else if (getStep(fragment) == 6)
                                mTextMessage.setText("Finalizing..");
                            else if (getStep(fragment) == 7)
                                mTextMessage.setText("Done!");
                            else if (getStep(fragment) == 8) {
                            }
                        }
                    });
                    // The loop test on the next pass sees the advanced step, so the loop stops
                    // once the step reaches 7.
                    nextStep(fragment);
                }
            }
        });
        boostThread.start();
    }

    /**
     * The flag and the disabled button come first so a second tap is ignored, then the status
     * thread starts, then the animation follows one second later.
     */
    void doBoost() {
        boosting = true;
        mBoost.setEnabled(false);
        mBoost.setImageResource(R.mipmap.boost_btn_ok_pressed);

        startProgressThread();

        // A set left from an earlier boost is ended before the new one replaces it.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        // The animation is built and started after 1000 ms on the same main-thread Handler that
        // carries the status lines.
        handler.postDelayed(new Runnable() {
            final AutoBoosterFragment fragment = AutoBoosterFragment.this;

            @Override
            public void run() {
                ObjectAnimator biggerX1 = ObjectAnimator.ofFloat(mBoost, "scaleX", 1f, 1.1f, 1.25f).setDuration(1000);
                ObjectAnimator biggerY1 = ObjectAnimator.ofFloat(mBoost, "scaleY", 1f, 1.1f, 1.25f).setDuration(1000);
                ObjectAnimator biggerX2 = ObjectAnimator.ofFloat(mBoost, "scaleX", 1f, 1.1f, 1.25f).setDuration(1000);
                ObjectAnimator biggerY2 = ObjectAnimator.ofFloat(mBoost, "scaleY", 1f, 1.1f, 1.25f).setDuration(1000);

                ObjectAnimator biggerX3 = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1f, 1.1f, 1.25f).setDuration(1000);
                ObjectAnimator biggerY3 = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1f, 1.1f, 1.25f).setDuration(1000);

                // 3600 degrees is ten full turns in 3000 ms; one repeat in RESTART mode plays it
                // twice, so the light spins twenty turns over 6 s.
                ObjectAnimator rotator = ObjectAnimator.ofFloat(mBoostLight, "rotation", 0, 3600);
                rotator.setDuration(3000);
                rotator.setRepeatCount(1);
                rotator.setRepeatMode(ValueAnimator.RESTART);

                ObjectAnimator smallerX1 = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1.1f, 1f).setDuration(1000);
                ObjectAnimator smallerY1 = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1.1f, 1f).setDuration(1000);
                ObjectAnimator smallerX2 = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1.25f, 1.1f, 1f).setDuration(1000);
                ObjectAnimator smallerY2 = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1.25f, 1.1f, 1f).setDuration(1000);
                ObjectAnimator smallerX3 = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1.1f, 1f).setDuration(1000);
                ObjectAnimator smallerY3 = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1.1f, 1f).setDuration(1000);


                // Only smallerY3 has the end listener; it starts together with smallerX1, the last
                // step of the sequence, so the boost and reset happen as the shrink finishes.
                smallerY3.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // The streams are raised and the gain shown first, then the step is reset
                        // so the next boost's thread can run, and only then is the button enabled
                        // again.
                        applyBoost(fragment);
                        clearProgress(fragment);
                        setBoosting(fragment,false);
                        mBoost.setImageResource(R.mipmap.boost_btn_normal);
                        mBoost.setEnabled(true);
                    }
                });

                // The first playTogether ties every grow animator to biggerX1 and the second every
                // shrink animator to smallerX1; playSequentially then chains biggerX1, rotator and
                // smallerX1, giving 1 s of growth, 6 s of spin and 1 s of shrinking, so the boost
                // ends about 9 s after the tap.
                getAnimatorSet(fragment).playTogether(biggerX1, biggerY1, biggerX2, biggerY2, biggerX3, biggerY3);
                getAnimatorSet(fragment).playTogether(smallerX1, smallerY1, smallerX2, smallerY2, smallerX3, smallerY3);
                getAnimatorSet(fragment).playSequentially(biggerX1, rotator, smallerX1);
                getAnimatorSet(fragment).start();
            }
        }, 1000);
    }

    private void show_server_layout() {

        // The promo row is changed only when the shared list has a non-null first entry, and only
        // that entry is shown.
        if (CommonClass.listApps != null && CommonClass.listApps.size() > 0) {
            if (CommonClass.listApps.get(0) != null) {
                // The name and link are read from the entry's "appName" and "appStoreLink" keys
                // and turned into text with String.valueOf.
                final String app_Name = String.valueOf(CommonClass.listApps.get(0).get("appName"));
                final String appLink = String.valueOf(CommonClass.listApps.get(0).get("appStoreLink"));

                adText.setText(app_Name);
                serverLayout.setVisibility(View.VISIBLE);

                serverLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (appLink != null) {
                            // A tap opens the link with a generic view intent, and the system
                            // picks the app that handles it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                        }
                    }
                });
                // The image is set only when the shared bitmap list has a non-null first item;
                // otherwise the layout's own image stays.
                if (CommonClass.bitmapArray != null && CommonClass.bitmapArray.size() > 0) {
                    if (CommonClass.bitmapArray.get(0) != null) {
                        adImage.setImageBitmap(CommonClass.bitmapArray.get(0));
                    }
                }
            }
        }


    }

    @SuppressLint("SetTextI18n")
    private void calc_volume_progress() {

        // Each stream's level becomes a whole percentage of its maximum before the subtraction;
        // for example, a ringer maximum of 7 with a level of 3 before and 7 after gives 700/7 =
        // 100 and 300/7 = 42, a gain of 58.
        int ringer_updated = (updated_vol_ringer * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        int ringer_init = (init_vol_ringer * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        int ringer_diff = ringer_updated - ringer_init;

        int media_updated = (updated_vol_media * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int media_init = (init_vol_media * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int media_diff = media_updated - media_init;

        int alarm_updated = (updated_vol_alarm * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        int alarm_init = (init_vol_alarm * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        int alarm_diff = alarm_updated - alarm_init;

        int notif_updated = (updated_vol_notif * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        int notif_init = (init_vol_notif * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        int notif_diff = notif_updated - notif_init;


        int system_updated = (updated_vol_system * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        int system_init = (init_vol_system * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        int system_diff = system_updated - system_init;


        int voicecall_updated = (updated_vol_voicecall * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        int voicecall_init = (init_vol_voicecall * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        int voicecall_diff = voicecall_updated - voicecall_init;

        int dtmf_updated = (updated_vol_dtmf * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF));
        int dtmf_init = (init_vol_dtmf * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF));
        int dtmf_diff = dtmf_updated - dtmf_init;

        // The seven gains are averaged with integer division, which drops the fraction: gains that
        // add up to 305 show as 43.
        int total = (alarm_diff + media_diff + notif_diff + ringer_diff + system_diff + voicecall_diff + dtmf_diff) / 7;

        Toast.makeText(getActivity(), "Volume Increased " + String.valueOf(total) + "%", Toast.LENGTH_SHORT).show();
    }

    /**
     * A boost still waiting or running is cancelled while the fragment still has its activity, so
     * its end listener never runs without one.
     */
    @Override
    public void onDestroy() {
        if (animatorSet != null) {
            // Clearing every Handler message drops both a pending animation start and any status
            // lines not yet shown.
            handler.removeCallbacksAndMessages(null);
            animatorSet.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The shared player is stopped each time this hint changes once the view exists, both when
        // the page is shown and when it is hidden.
        if (getView() != null) {
            if (CommonClass.mPlayer != null && CommonClass.mPlayer.isPlaying()) {
                CommonClass.mPlayer.stop();
            }
        }
    }

}
