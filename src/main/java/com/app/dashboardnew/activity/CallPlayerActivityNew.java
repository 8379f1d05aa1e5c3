/*
 * Plays back one call recording and offers actions on it: note, share, delete, favorite, add
 * contact, block or unblock, and call back. onCreate picks the recording in one of two ways: from
 * a file path passed by a notification, building a DriveFileItem from the file name, or from a
 * position in the shared RecordingList display list. initViews then binds views, and preparePlayer
 * opens an AudioPlayerControl whose onPrepared callback starts playback, fills the screen, starts
 * the progress ticker and loads ads. A selected playButton means paused, and togglePlayback,
 * onPause and onCompletion keep that state in step. Child screens and permission prompts answer
 * through request codes 100, 200 and 8, and list screens learn of changes through
 * RecordedFragment.pendingRefresh or a local broadcast.
 */
package com.app.dashboardnew.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;
import com.app.autocallrecorder.activities.BaseActivity;

import app.ads.AdManager;
import app.analytics.AnalyticsKt;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;
import app.recording.AudioPlayerControl;
import app.recording.RecordingList;
import app.recording.listener.AudioDataModel;
import app.recordings.ui2.RecordedFragment;
import app.blocker.storage.BlockerDatabase;
import app.blocker.calllog.CallEntry;
import app.model2.DriveFileItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.ContactUtils;
import app.callrecord.util.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own MediaPlayer listener set, handed to AudioPlayerControl as the callback target,
 * and as the click listener for every action card and its text label.
 */
public class CallPlayerActivityNew extends BaseActivity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

  /**
   * Stays null until preparePlayer succeeds, and becomes null again in onDestroy; progressUpdater
   * stops rescheduling once it reads null here.
   */
  public AudioPlayerControl audioPlayer = null;

    /**
     * Action cards. onClick maps each card to the same action as its matching iv_card_N_record
     * label.
     */
    public CardView addNoteCard, shareCard, deleteCard, addContactCard, favoriteCard, card_deatils;
    /**
     * Labels whose text tracks state: iv_card_1_record shows Add or Edit for the note,
     * iv_card_6_record Add or Remove for the favorite, iv_card_7_record Block or Unblock.
     */
    public TextView iv_card_1_record, iv_card_2_record, iv_card_3_record, iv_card_4_record, iv_card_5_record, iv_card_6_record,
            iv_card_7_record;
    public Toolbar toolbar;
    public TextView currentDurationText, totalDurationText, dateTimeText;
    /**
     * Playback position in milliseconds, refreshed by progressUpdater and also used as the seek
     * bar progress.
     */
    public int currentPosition = 0;
    /**
     * Total length in milliseconds, read once in onPrepared and used as the seek bar maximum.
     */
    public int duration = 0;
    public ImageView appIcon, defaultIcon;
    public TextView appName;
    public ImageButton playButton;
    public RelativeLayout playPauseLayout;
    /**
     * Created in onPrepared and used only to schedule progressUpdater.
     */
    public Handler handler;
    public final Handler mainHandler = new Handler();
    /**
     * Maps a key string to an avatar color; the key is the number, or the title plus the number,
     * so the same contact always gets the same color.
     */
    public final lib.avatar.color.AvatarStyle loadOptions = lib.avatar.color.AvatarStyle.DEFAULT;
    /**
     * Created lazily, and only in the notification path of onCreate.
     */
    public lib.avatar.FileLoader.LetterAvatarBuilder imageLoader;
 
    public LinearLayout adBannerTop,adBannerBottom;
    public SeekBar mediaSeekBar;
    /**
     * Shared display list from RecordingList, read only in the list path of onCreate.
     */
    public List<AudioDataModel> recordings;
    /**
     * Recording being played. Its fields are reused as follows: mimeType holds the phone number,
     * title the contact name, driveId the formatted date, md5 the formatted time, thumbnailLink
     * the "value" text exchanged with AddNoteActivity, and trashed the favorite state that
     * toggleFavorite reads.
     */
    public DriveFileItem recordItem;
    public String filePath;
    /**
     * Index taken from the "pos" extra; it is -1 when the extra is absent.
     */
    public int selectedPosition;
    /**
     * fromNotification is set by the PARAM_FROM_NOTI extra. It picks the file-path branch in
     * onCreate, the notification ad in loadAds and the preference write in onBackPressed.
     */
    public boolean fromNotification = false,fromCallDorado4 = false; 
    /**
     * Flipped on every favorite toggle, so it is true only after an odd number of toggles. For
     * example, toggling twice leaves it false, and onBackPressed then skips the list refresh.
     */
    public boolean favoriteToggled;
    /**
     * Parity flag like favoriteToggled, flipped each time addContact runs.
     */
    public boolean contactToggled;
    /**
     * Static and rebuilt on every initViews call; the block label, showDetails and both block
     * dialogs all query it.
     */
    public static BlockerDatabase blockManager;

    // Loads the contact photo for a number off the main thread.
    public static class LoadContactImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Weak, so a closed activity can be collected while the lookup runs; onPostExecute drops
         * the result when the activity is gone.
         */
        public final WeakReference<CallPlayerActivityNew> activityRef;

        public LoadContactImageTask(WeakReference<CallPlayerActivityNew> ref) {
            activityRef = ref;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // params[0] is the phone number, since onPrepared starts the task with
            // recordItem.mimeType.
            return ContactUtils.getContactPhoto(activityRef.get(), params[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            CallPlayerActivityNew activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A found photo replaces both icons; with no photo, the letter avatar and default icon
            // are shown instead.
            if (bitmap != null) {
                activity.setContactBitmap(bitmap);
            } else {
                activity.updateContactImage();
            }
        }
    }

    /**
     * startCall checks these one by one; request code 100 brings the answer back through
     * onRequestPermissionsResult, which calls startCall again.
     */
    public final String[] requiredPermissions = {Manifest.permission.CALL_PHONE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_player);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowHomeEnabled(true);
         NotificationManager nM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
         // Clears the notification posted under id 1.
         nM.cancel(1); 
         fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
         fromCallDorado4 = getIntent().hasExtra("PARAM_FROM_CALL_DORADO");  
        
         // Notification path: everything about the recording is derived from the file name alone,
         // with no lookup in the shared list.
         if (fromNotification) {
        	 
        	 AnalyticsKt.logEventBundle(this, "Recording_Fragments_Play",
        			 "fromRecordingListPlayFromNotification", 
        			 "AN_Recording_Play_from_notification_button_click");
        	 
        	 if (imageLoader == null) {
                 imageLoader = lib.avatar.FileLoader.builder().letterAvatar();
             } 
        	 this.filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
     		// An empty path returns before initViews, so no views are bound and no player is
     		// opened.
     		if (TextUtils.isEmpty(this.filePath)) {
     			closePlayer();
     			return;
     		} 
     		 
        	 this.recordItem = new DriveFileItem();
        	 recordItem.file = new File(this.filePath);
        	 String s = recordItem.file.getName();
        	    // parseDate reads the date from the file name and extractNumber reads the phone
        	    // number. The contact lookup on that number supplies the title, and driveId and
        	    // md5 become the formatted date and time.
        	    Date date=CallRecordingUtils.parseDate(s); 
        	    this.recordItem.mimeType = CallRecordingUtils.extractNumber(s);
        	    CallPlayerActivityNew.this.recordItem.modifiedDate = date;
        	    this.recordItem.title=CallRecordingUtils.getContactName(CallPlayerActivityNew.this,CallPlayerActivityNew.this.recordItem.mimeType);
        	    this.recordItem.driveId= CallRecordingUtils.formatDate(CallRecordingUtils.parseDate(s));
                 this.recordItem.driveId = CallRecordingUtils.formatDate(this.recordItem
                         .modifiedDate);
                 this.recordItem.md5 = CallRecordingUtils
                         .formatTime(this.recordItem.modifiedDate);
                 // An empty value makes initViews show Add rather than Edit for the note.
                 this.recordItem.thumbnailLink = ""; 
        	    final lib.avatar.FileLoader loader;
                // With no contact name the avatar is a blank letter colored by the number. With a
                // name starting with 'J', the avatar is "J" colored by title plus number.
                if (TextUtils.isEmpty(CallPlayerActivityNew.this.recordItem.title)) {
                    loader = imageLoader.build(" ", loadOptions.colorFor(CallPlayerActivityNew.this.recordItem.mimeType));
                } else {
                    loader = imageLoader.build(String.valueOf(CallPlayerActivityNew.this.recordItem.title.charAt(0)), loadOptions.colorFor(CallPlayerActivityNew.this.recordItem.title + CallPlayerActivityNew.this.recordItem.mimeType));
                }
                CallPlayerActivityNew.this.recordItem.loader = loader;
                String playInfo = "Test playNow2222..."+this.recordItem.file+"   "+filePath;
        	 
         }else {
        	 
        	 
             // List path: the recording comes from the shared display list at the index the caller
             // passed.
             this.recordings = RecordingList.getInstance().getDisplayList();
             if (recordings == null) {
                 showToast(getResources().getString(R.string.not_found_msg));
                 finish();
                 return;
             }
             
             AnalyticsKt.logEventBundle(this, "Recording_Fragments_Play", 
            		 "fromRecordingListPlay", 
            		 "AN_Recording_Play_from_List_play_button_click");
        	 
             // A missing or out-of-range index leaves recordItem null; initViews then shows the
             // error toast and closes.
             this.selectedPosition = getIntent().getIntExtra("pos", -1);
             if (selectedPosition >= 0 && selectedPosition <= recordings.size() - 1) {
                 AudioDataModel object = recordings.get(selectedPosition);
                 // A null entry or one that is not a DriveFileItem calls finish. initViews still
                 // runs afterwards and, finding recordItem null, closes as well.
                 if (object != null && object instanceof DriveFileItem) {
                     this.recordItem = (DriveFileItem) object;
                 } else {
                     showToast(getResources().getString(R.string.not_found_msg));
                     finish();
                 }
             }
        }
    
      
        // Runs for both paths that reach here; initViews handles a null recordItem itself.
        initViews();
    }
 

    public final void initViews() { 
    	blockManager = new BlockerDatabase(this);
    	
        addNoteCard = (CardView) findViewById(R.id.iv_card_1);
        shareCard = (CardView) findViewById(R.id.iv_card_3);
        deleteCard = (CardView) findViewById(R.id.iv_card_4);
        addContactCard = (CardView) findViewById(R.id.iv_card_5);
        favoriteCard = (CardView) findViewById(R.id.iv_card_6);
        card_deatils = (CardView) findViewById(R.id.iv_card_deatils);

        iv_card_1_record = (TextView) findViewById(R.id.iv_card_1_record);
        this.iv_card_2_record = (TextView) findViewById(R.id.iv_card_2_record);
        iv_card_3_record = (TextView) findViewById(R.id.iv_card_3_record);
        iv_card_4_record = (TextView) findViewById(R.id.iv_card_4_record);
        iv_card_5_record = (TextView) findViewById(R.id.iv_card_5_record);
        iv_card_6_record = (TextView) findViewById(R.id.iv_card_6_record);
        this.iv_card_7_record = (TextView) findViewById(R.id.iv_card_7_record);
 
        // On Pie and newer, the block label and add-contact card are hidden. This matches
        // onCreateOptionsMenu, which skips the call menu there, and showDetails, which does
        // nothing there.
        if (CallRecordingUtils.isPieOrNewer()) {
            this.iv_card_7_record.setVisibility(View.GONE);
            addContactCard.setVisibility(View.GONE);
        } else {
            this.iv_card_7_record.setVisibility(View.VISIBLE);
            addContactCard.setVisibility(View.VISIBLE);
        }

        // Cards and labels all route to onClick, which switches on the view id.
        card_deatils.setOnClickListener(this);
        favoriteCard.setOnClickListener(this);
        addContactCard.setOnClickListener(this);
        deleteCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        addNoteCard.setOnClickListener(this);
        
        
        iv_card_1_record.setOnClickListener(this);
        iv_card_3_record.setOnClickListener(this);
        iv_card_4_record.setOnClickListener(this);
        iv_card_5_record.setOnClickListener(this);
        iv_card_6_record.setOnClickListener(this);
        iv_card_7_record.setOnClickListener(this);

        appName = (TextView) findViewById(R.id.appname);
        dateTimeText = (TextView) findViewById(R.id.datatime);
        currentDurationText = (TextView) findViewById(R.id.currentDuration);
        totalDurationText = (TextView) findViewById(R.id.totalDuration);
        appIcon = (ImageView) findViewById(R.id.appicon);
        defaultIcon = (ImageView) findViewById(R.id.appicondefault);
        mediaSeekBar = (SeekBar) findViewById(R.id.mediaSeekBar);
        playButton = (ImageButton) findViewById(R.id.play);
        // Starts with the play icon; the selected state, set later, means paused.
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.bg_audio_play));
        playPauseLayout = (RelativeLayout) findViewById(R.id.playpause);


        // The null check has to come before any recordItem field is read below. closePlayer ends
        // the screen through onBackPressed.
        if (recordItem == null) {
            Toast.makeText(this, getResources().getString(R.string.error_in_file), Toast.LENGTH_LONG).show();
            closePlayer();
            return;
        }

        // A non-empty note value makes the label offer Edit; an empty or null value makes it offer
        // Add.
        String addEditNote = recordItem.thumbnailLink;
        if (addEditNote != null && addEditNote.length() > 0) {
            this.iv_card_1_record.setText(getResources().getString(R.string.edit));
        } else {
            this.iv_card_1_record.setText(getResources().getString(R.string.add));
        }

        // A recording that is already a favorite, marked by trashed, offers Remove; otherwise the
        // label offers Add.
        if (recordItem.trashed) {
            this.iv_card_6_record.setText(getResources().getString(R.string.remove));
        } else { 
            this.iv_card_6_record.setText(getResources().getString(R.string.add));
        }

        // Playback starts only when the player reports prepared, in onPrepared.
        preparePlayer();

    }


 
    /**
     * Sets the toolbar to the contact name, or to the number when there is no name. It releases
     * any earlier player first so that only one AudioPlayerControl exists. An IOException shows a
     * toast and closes the screen.
     */
    public final void preparePlayer() {
        String title = TextUtils.isEmpty(recordItem.title) ? recordItem.mimeType : recordItem.title;
        toolbar.setTitle(title);

        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        String playInfo = "Test playNow55555..." + recordItem.mimeType + "  " + recordItem.file + "  " + recordItem.file.toString() +"  "+ recordItem.file.exists();
        try {

            String desc = recordItem.file.toString();
            // Passes this activity both as context and as the listener target, so onPrepared,
            // onError and onCompletion below are the callbacks.
            audioPlayer = new AudioPlayerControl(this, desc, this);

        } catch (IOException e) {
            Log.e("CallRecorder", "Test playNow66666....", e.fillInStackTrace() );
            Toast.makeText(this, getResources().getString(R.string.no_media), Toast.LENGTH_LONG).show();
            closePlayer();
        }

    }

 

 
                            
    
    /**
     * Request code 200 comes from the replay screen opened by onCompletion, and 100 from
     * AddNoteActivity opened by openAddNote.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        
		switch (requestCode) {
			
		case 200:
			 if (resultCode == RESULT_OK) {
				 	// OK from the replay screen resumes playback from position 0, where
				 	// onCompletion rewound it.
				 	togglePlayback(false);
		 		 
			 }
			 break;
			 
		case 100: {
			if (resultCode == RESULT_OK && data != null) {
				// The result carries a file path and note text, which replace the item's own. The
				// list screen is flagged to reload when it next shows.
				RecordedFragment.pendingRefresh = true;
				String filePath = data.getStringExtra("PARAM_FILE_PATH");
				recordItem.file = new File(filePath);
				recordItem.thumbnailLink = data.getStringExtra("value");
				if (recordItem.thumbnailLink.length() > 0) {
					iv_card_1_record.setText(getResources().getString(R.string.edit));
				} else {
					iv_card_1_record.setText(getResources().getString(R.string.add));
				}

			}
			break;
		} 
		}

	}                        


	
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records that a notification-started playback was closed, under the
        // "_from_notification_play" preference.
        if (fromNotification) {
        PrefsHelper.setBooleanPref(CallPlayerActivityNew.this, "_from_notification_play", true);
    }
        // Only an odd number of favorite or contact toggles flags the list for a reload.
        if (favoriteToggled || contactToggled){
        	RecordedFragment.pendingRefresh = true; 
        }

        // Also reached from closePlayer, so every exit path writes the flags above.
        finish();
    }


    @Override
    public void onClick(View v) {
    	
    	   // Each card and its label run the same action. Favorite, note and add-contact clicks
    	   // also log an analytics event first.
    	   switch (v.getId()){ 
           case R.id.iv_card_deatils:
   	    	showDetails();
           break;
           case R.id.iv_card_6:
    	     AnalyticsKt.logEventBundle(this, "Recording_Fragments_Fovrite", 
    	    	   	 "CALL_PLAYER_FAVORITE", 
    	  	    	   	  "AN_CL_NEW_CLICK_ON_FAV");
    	     toggleFavorite(v);
         break;
    	     case R.id.iv_card_6_record:
    	  	   AnalyticsKt.logEventBundle(this, "Recording_Fragments_Fovrite", 
    	    	   	 "CALL_PLAYER_FAVORITE", 
    		    	   	  "AN_CL_NEW_CLICK_ON_FAV");
    	    	 toggleFavorite(v);
         break;
         case R.id.iv_card_7_record:
    	   	showDetails();
         break;
   	    // Case fall-through gives the delete label and delete card one action; the share pair
   	    // below works the same way.
   	    case R.id.iv_card_4_record: 
     	case R.id.iv_card_4: {
     		 showDeleteDialog();
             break;
         }
 
   	    case R.id.iv_card_3_record:
   	    case R.id.iv_card_3: {
   	        shareRecording();
   	        break;
   	    }
      case R.id.iv_card_1_record: { 
    	   AnalyticsKt.logEventBundle(this, "PARAM_FILE_NOTE", 
  	    	   	 "CALL_PLAYER_ADD_NOTE", 
	  	    	   "AN_CL_NEW_ADD_NOTE");
    	  openAddNote();
          break;
      }
	      case R.id.iv_card_1: {
	    		 
	       	   AnalyticsKt.logEventBundle(this, "PARAM_FILE_NOTE", 
	     	    	   	 "CALL_PLAYER_ADD_NOTE", 
	 		    	   	  "AN_CL_NEW_ADD_NOTE");
	     	   openAddNote();
	             break;
	         }

      // The braces after the logging call are only a block; the card still logs and then calls
      // onAddContactClicked.
      case R.id.iv_card_5:
    	  AnalyticsKt.logEventBundle(this, "Call_Player_New_Add_Contact",
    	    	   	 "CALL_PLAYER_ADD_CONTACT", 
    		    	   	  "AN_CL_NEW_ADD_CONTACT"); 
      {
          onAddContactClicked();
          break;
      }
      case R.id.iv_card_5_record: {
    	   
    	  AnalyticsKt.logEventBundle(this, "Call_Player_New_Add_Contact",
  	    	   	 "CALL_PLAYER_ADD_CONTACT", 
  		    	   	 "AN_CL_NEW_ADD_CONTACT");
    	  onAddContactClicked();
          break;
      }
    }

   }


    /**
     * At the end of playback the player is rewound and paused, and the replay screen is opened. An
     * OK result there restarts playback from 0 through onActivityResult. A full-screen ad is shown
     * too, with its flag set from completionAdMode being "1".
     */
    @Override
    public void onCompletion(MediaPlayer mp) {  
        if (audioPlayer != null) {
            audioPlayer.seekTo(0);
            audioPlayer.pause();
        }
        playButton.setSelected(true); 
        Intent intent=new Intent(this, CallCompleteReplayActivity.class);
        startActivityForResult(intent, 200); 
        if (AppSettings.completionAdMode.equalsIgnoreCase("1")) {
            AdManager.getInstance().showFullAds(CallPlayerActivityNew.this, true);
         }else {
        	 AdManager.getInstance().showFullAds(CallPlayerActivityNew.this, false);
         }
    }
 
    /**
     * Positive button of the delete dialog: dismiss, then delete the file.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        deleteRecording();
    }

    /**
     * Negative button and cancel listener of the delete dialog; both resume the playback that
     * showDeleteDialog paused.
     */
    private void onDeleteCancelled(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        } 
        if (audioPlayer != null) {
            audioPlayer.start();
        }

    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The call menu item exists only below Pie, matching the hidden block and contact actions
		// in initViews.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { 
			getMenuInflater().inflate(R.menu.activity_call_player_new, menu);
		}
		 

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Nulling the field also ends the progressUpdater chain at its next tick.
		if (audioPlayer != null) {
			audioPlayer.release(); 
			audioPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not go on to call
	 * onCompletion. The screen closes instead.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		Log.e("CallRecorder", "Test playNow77777... " + what + " extra " + extra);
		Toast.makeText(this, getResources().getString(R.string.no_media), Toast.LENGTH_LONG)
				.show();
		closePlayer();
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning false leaves every info event unhandled.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id){
 
            // Toolbar up arrow closes through closePlayer, so the player is released before the
            // back handling runs.
            case android.R.id.home:
            	closePlayer();
                return true;
		case R.id.menu_call:
			startCall();
			return true;

		}
 

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Leaving the screen pauses playback and marks the button paused. Any exception from the
		// player is swallowed, so the pause can never crash the lifecycle.
		super.onPause();
		
		
		try {
			if (audioPlayer != null) {
				playButton.setSelected(true);
				audioPlayer.pause();  
			}
			 
		} catch (Exception e) {
		}
 

		if (shouldShowAds()) {
			onPauseAds();
        }
 
	}
	
	
	/**
	 * Empty hooks that onPause and onResume call when shouldShowAds is true.
	 */
	public void onPauseAds() {
    }
	
	public void onResumeAds() {
    }
	 

	/**
	 * Runs once the file is prepared. It starts playback, fills the header and labels from
	 * recordItem, formats the times, wires the controls, loads ads and starts the contact photo
	 * lookup. Every control listener is set here, so none responds before preparation.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		audioPlayer.start();
		
 

		// The add-contact card shows only for unnamed numbers below Pie.
		if (!TextUtils.isEmpty(recordItem.title) || CallRecordingUtils.isPieOrNewer()) {
            addContactCard.setVisibility(View.GONE);
        } else {
            addContactCard.setVisibility(View.VISIBLE);
        }

        String title = TextUtils.isEmpty(recordItem.title) ? recordItem.mimeType : recordItem.title;

         if (recordItem.trashed) {
            this.iv_card_6_record.setText(getResources().getString(R.string.remove));
        } else {
            this.iv_card_6_record.setText(getResources().getString(R.string.add));
        }
         
        // The label offers the opposite of the number's current state in blockManager.
        if(!BlockerDatabase.isNumberBlocked(recordItem.mimeType, blockManager)){
     	   iv_card_7_record.setText(getResources().getString(R.string.block));
        }else{
     	   iv_card_7_record.setText(getResources().getString(R.string.unblock));
        }
         
        appName.setText(title);
        // Shows the formatted date and time joined by " | ".
        dateTimeText.setText(recordItem.driveId + " | " + recordItem.md5);
        // Replaces the note value with the recording type of the file path. Any later openAddNote
        // passes this value on.
        recordItem.thumbnailLink =CallRecordingUtils.getRecordingType(recordItem.file.getAbsolutePath());
        
        appName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startCall();
			}
		});
        
        duration = audioPlayer.getDuration();
        currentPosition = audioPlayer.getCurrentPosition();
 
        // Formats milliseconds as mm:ss. For 125000 ms, toMinutes gives 2 and toSeconds gives 125;
        // 125 minus 120 leaves 5, so the text is "02:05".
        String hms = String.format(Locale.getDefault(), "%02d:%02d",
        		TimeUnit.MILLISECONDS.toMinutes(duration),
        		TimeUnit.MILLISECONDS.toSeconds(duration) -
        		TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        totalDurationText.setText(hms);

        currentDurationText.setText(String.format(Locale.getDefault(), "%02d:%02d",
        		TimeUnit.MILLISECONDS.toMinutes(currentPosition),
        		TimeUnit.MILLISECONDS.toSeconds(currentPosition) -
        		TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))));

        // The seek bar works directly in milliseconds, so progress and seekTo need no conversion.
        mediaSeekBar.setMax(duration);
        mediaSeekBar.setProgress(currentPosition);

        handler = new Handler();
 
        // The first tick comes after 200 ms; progressUpdater then reposts itself every 100 ms.
        handler.postDelayed(progressUpdater, 200);


        // Tapping the area pauses when playing and starts when paused.
        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback(audioPlayer.isPlaying());
            }
        });

        // A selected button means paused, so a selected tap passes false and starts playback, and
        // an unselected tap pauses.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback(!v.isSelected());
            }
        });


      

        mediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek. progressUpdater's own setProgress calls arrive with
                // fromUser false, so they never feed back into seekTo.
                if (fromUser) {
                    audioPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // May pause the playback that was just started, when ads are enabled.
        loadAds();
        
        new LoadContactImageTask(new WeakReference<>(this))
        		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recordItem.mimeType);
	}
  

	/**
	 * Keeps the button state and player in step: true pauses and selects the button, false starts
	 * and clears it. It does nothing before a player exists.
	 */
	public final void togglePlayback(boolean pause) {
		if (audioPlayer == null) return;
		 
		if (pause) {
            playButton.setSelected(true);
            audioPlayer.pause();
        } else {
            playButton.setSelected(false);
            audioPlayer.start();
          }
		
	}

	/**
	 * Runs only when shouldShowAds is true. It shows the notification ad or a full-screen ad,
	 * depending on how the screen was opened, and pauses any running playback. It then fills both
	 * banners, or hides them when banners are off.
	 */
	public final void loadAds() {
		if (shouldShowAds()) {
			
			if (fromNotification) {
				AdManager.getInstance().showNotificationAd(this);
			    
			}else {
				AdManager.getInstance().showFullAds(CallPlayerActivityNew.this, false);
			}

			String adsInfo = "Test onPrepared startAds  "+fromNotification+"  "+audioPlayer+"  "+audioPlayer.isPlaying();
			if (audioPlayer != null) {
			    if(audioPlayer.isPlaying()){
                    playButton.setSelected(true);
                    audioPlayer.pause();
                }     
            }
			
			String adsInfoAfterPause = "Test onPrepared startAds1111  "+fromNotification+"  "+audioPlayer+"  "+audioPlayer.isPlaying();

			adBannerTop = (LinearLayout) findViewById(R.id.adsbanner);
            adBannerBottom = (LinearLayout) findViewById(R.id.adsbanner_1);

            if (AppPromoHelper.isBannerEnabled(CallPlayerActivityNew.this)) {

                // When the top banner exists, an ad is loaded into it and the view from getAdView
                // is added to the bottom banner.
                if (adBannerTop != null) {
                    loadAdInto(adBannerTop);
                    adBannerBottom.addView(getAdView());
                }

            } else {
                adBannerTop.setVisibility(View.GONE);
                adBannerBottom.setVisibility(View.GONE);
            }

		}
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
        if (shouldShowAds()) {

            onResumeAds();
        } 

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 100 answers the call permission request from startCall, and 8 answers the
		// contact permission request from requestContactPermissions.
		switch (requestCode) {
			// call permission
			case 100:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startCall();
				}
				break;
			// contact permissions
			case 8:
				if (grantResults.length > 0) {

					// Indexes follow the order requested: 0 is WRITE_CONTACTS and 1 is
					// READ_CONTACTS.
					boolean accessWriteContactsAllowed = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
					boolean readContactsAllowed = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

					if (accessWriteContactsAllowed && readContactsAllowed) {
					addContact();
					} else {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

							// A rationale for either permission offers a dialog that asks again
							// with code 8. If neither has one, the denial is left as it stands.
							boolean showRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CONTACTS);
							boolean showRationale1 = shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS);
							if (showRationale || showRationale1) {
							    showPermissionDialog(
									getResources().getString(R.string.pindi_open_permission_msg),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
												requestPermissions(new String[]{
													android.Manifest.permission.WRITE_CONTACTS,
													android.Manifest.permission.READ_CONTACTS
												}, 8);
											}
										}
									}
							    );
						}
					}
					}
				}
				break;
		}
	}

	/**
	 * Deletes the file on disk. On success it clears the file suffix, closes the player, removes
	 * the item from the shared RecordingList, and broadcasts "custom-event-name" with listRefresh
	 * so list screens reload. On failure it only shows a toast.
	 */
	public final void deleteRecording() { 
		if(recordItem == null){
	    	return;
	    }
        if(this.recordItem.file.delete()){ 
        	CallRecordingUtils.clearFileSuffix(recordItem.file);  
            Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
            closePlayer();
            RecordingList.getInstance().removeCallRecording(CallPlayerActivityNew.this.recordItem);
            Intent intent = new Intent("custom-event-name");
            intent.putExtra("listRefresh", true);
            LocalBroadcastManager.getInstance(CallPlayerActivityNew.this).sendBroadcast(intent);  
        }else{
            Toast.makeText(this, getResources().getString(R.string.unable_deleted), Toast.LENGTH_SHORT).show();
        } 
    } 
	
	/**
	 * Places a call to the recording's number with ACTION_CALL. On M and newer, a missing
	 * CALL_PHONE permission starts the request instead, and the grant calls back into this method.
	 */
	public final void startCall() {
		
		if(recordItem == null){
			return ;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			for (String p : requiredPermissions) {
				// Checking with this process's own pid and uid is the same as a self-permission
				// check.
				if (checkPermission(p, android.os.Process.myPid(),
						android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {

					requestPermissions(requiredPermissions, 100);
					return;
				}
			} 
		}

		// The "tel:" URI is built from recordItem.mimeType, which holds the phone number.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + this.recordItem.mimeType));
		startActivity(callIntent);

	}

	/**
	 * Releases the player, logging any exception from it, and then leaves through onBackPressed,
	 * which writes the exit flags and finishes.
	 */
	public final void closePlayer() {
 
		try {
			if (audioPlayer != null) {
				audioPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		onBackPressed();
	}

	public final void shareRecording() {

		if(recordItem == null){
	    	return;
	    }
		// Hands the recording file to CallRecordingUtils.shareRecording with this activity as
		// context.
		CallRecordingUtils.shareRecording(CallPlayerActivityNew.this, recordItem.file);
	}  

    /**
     * Playback is paused while the dialog is up and resumes through the "No" button.
     * Dismissing with back resumes it as well.
     */
    public void showDeleteDialog() { 

    	// Pauses first, so the confirm and cancel handlers decide whether playback resumes.
    	if (audioPlayer != null) {
			audioPlayer.pause();
		}
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(CallPlayerActivityNew.this);
        builder.setMessage("" + getResources().getString(R.string.delete_item));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> onDeleteConfirmed(dialog, id));

        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> onDeleteCancelled(dialog, id));
        builder.setOnCancelListener(dialog -> onDeleteCancelled(dialog, DialogInterface.BUTTON_NEGATIVE));


        final AlertDialog alert = builder.create();
        try {
            // Taps outside the dialog are ignored; only the buttons or back close it.
            alert.setCanceledOnTouchOutside(false);
            // Showing is skipped while the activity finishes; an exception from show is only
            // logged.
            if (!isFinishing()) alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks to unblock the number. Yes looks up its entry, removes it by the stored number, and
     * resets the label to Block; No just dismisses.
     */
    public void showUnblockDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(CallPlayerActivityNew.this);

        builder.setTitle(getResources().getString(R.string.unblock_title));

        builder.setMessage(getResources().getString(R.string.unblock_msg));

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    // A number with no stored entry leaves the list and label unchanged.
                    CallEntry callEntry = blockManager.findContact(recordItem.mimeType);

                    if (callEntry != null) {

                        blockManager.removeContact(callEntry.getPhoneNumber());
                        showToast(getResources().getString(R.string.unblocked));
                        iv_card_7_record.setText(getResources().getString(R.string.block));
                    }

                    dialog.dismiss();
                }

            }


        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Asks to block the number. Yes stores a CallEntry with the name, number and current time,
     * then switches the label to Unblock.
     */
    public void showBlockDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(CallPlayerActivityNew.this);

        builder.setTitle(getResources().getString(R.string.block_title));

        builder.setMessage(getResources().getString(R.string.block_msg));

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The block time is stored as text in the pattern day/month/year
                    // hours:minutes:seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
                    String formattedDate = sdf.format(calendar.getTime());
                    // A recording with no contact name is stored as "Unknown".
                    String name = TextUtils.isEmpty(recordItem.title)? "Unknown" : recordItem.title;
                    CallEntry callEntry = new CallEntry(name, recordItem.mimeType, formattedDate);
                    blockManager.addContact(callEntry);
                    iv_card_7_record.setText(getResources().getString(R.string.unblock));
                    showToast(getResources().getString(R.string.blocked));
                }

            }


        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }
    /**
     * Yes runs the listener the caller passes; NO finishes this activity.
     */
    public final void showPermissionDialog(String message, DialogInterface.OnClickListener positiveClickListener) {
    	new androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(
                "Yes",
                positiveClickListener
            )
            .setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
            .create().show();
    }

    /**
     * Flips contactToggled and opens the system screen to show or create a contact for the number,
     * then shows the exit ad.
     */
    public final void addContact() {
    	if (!contactToggled) {
    		contactToggled = true;
		} else {
			contactToggled = false;
		}
    	
               Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                       Uri.parse("tel:" + recordItem.mimeType));
               // EXTRA_FORCE_CREATE opens the create form directly, even when a contact with the
               // number exists.
               intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE , true);
               startActivity(intent);
            showExitAd();
    }

    /**
     * Opens the note editor with the file path and current value. Request code 100 brings both
     * back through onActivityResult.
     */
    public final void openAddNote() {
    	Intent intent = new Intent(this, AddNoteActivity.class);
		intent.putExtra("PARAM_FILE_PATH", recordItem.file.toString());
		intent.putExtra("value", recordItem.thumbnailLink);
		startActivityForResult(intent, 100);
     }


    /**
     * Refreshes the position text and seek bar, then reposts itself every 100 ms. A null
     * audioPlayer ends the chain, and any exception in the body is logged.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                    if(audioPlayer!=null) {
                        currentPosition = audioPlayer.getCurrentPosition();
                        String hms = String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                                TimeUnit.MILLISECONDS.toSeconds(currentPosition) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition)));
                        currentDurationText.setText(hms);
                        mediaSeekBar.setProgress(currentPosition);
                        handler.postDelayed(this, 100);

                    }
               } catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    

    /**
     * Flips favoriteToggled, then sets the opposite of the current favorite state held in trashed.
     * The label and toast change only when CallRecordingUtils.setFavorite reports success; a
     * failure shows a failure toast.
     */
    public final void toggleFavorite(View v) {
    	if (!favoriteToggled) {
			favoriteToggled = true;
		} else {
			favoriteToggled = false;
		}
     
    	
        if (recordItem.trashed) {
        	AnalyticsKt.logEventBundle(this, "Recording_Fragments_Fovrite",
        			"FavoriteButtonNotSelected", 
        			"AN_Favorite_Button_not_Selected");
	     		if (CallRecordingUtils.setFavorite(recordItem, false)) {
	     			iv_card_6_record.setText(getResources().getString(R.string.add));
					 showViewToast(v,  v.getContext().getResources()
					 .getString(R.string.remove_fav_list));
	                 
	             } else {
	            	 showViewToast(v, getResources().getString(R.string.failed_fav_rename));
	             }

         } else { 
         	AnalyticsKt.logEventBundle(this, "Recording_Fragments_Fovrite", 
         			"FavoriteButtonSelected", 
         			"AN_Favorite_Button_Selected"); 
	            if (CallRecordingUtils.setFavorite(recordItem, true)) {
	            	iv_card_6_record.setText(getResources().getString(R.string.remove));
                    showViewToast(v, v.getContext().getResources().getString(R.string.add_fav));
	                 
	             } else {
	                 showViewToast(v, v.getContext().getResources().getString(R.string.failed_fav_rename));
	             }
         }
        
    }
    
    
    /**
     * Does nothing on Pie and newer. Below that, it offers to block an unblocked number or unblock
     * a blocked one.
     */
    public final void showDetails() {
        if (CallRecordingUtils.isPieOrNewer()) {
        } else
         if (!BlockerDatabase.isNumberBlocked(recordItem.mimeType, blockManager)) {
                showBlockDialog();
            } else {
                showUnblockDialog();
            }
    }

    /**
     * Runs addContact at once when both contact permissions are held, and otherwise asks for them;
     * the grant is handled under code 8.
     */
    public final void onAddContactClicked() { 
        if (hasContactPermissions()) {
			addContact();
		} else { 
			 requestContactPermissions(); 
		}
    }		

	/**
	 * True only when both WRITE_CONTACTS and READ_CONTACTS are granted.
	 */
	public final boolean hasContactPermissions() { 
		 int permissionState1 = ContextCompat.checkSelfPermission(getApplicationContext(),
			android.Manifest.permission.WRITE_CONTACTS);
		 int permissionState2 = ContextCompat.checkSelfPermission(getApplicationContext(),
				android.Manifest.permission.READ_CONTACTS);
	    return (permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED);
	}
	
	public final void requestContactPermissions() { 
		// The array order fixes the grantResults indexes that onRequestPermissionsResult reads.
		ActivityCompat.requestPermissions(this, new String[]{ 
			android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS
			}, 8);
	}
	
	/**
	 * The contact photo goes into defaultIcon, and the letter avatar view is hidden.
	 */
	public final void setContactBitmap(Bitmap bitmap) { 
			String imageInfo = "Test onLoadContactImage..."+bitmap;
			defaultIcon.setImageBitmap(bitmap);
			appIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the letter avatar from recordItem.loader. Below it, the timer icon in defaultIcon is
	 * visible only for recordings with no contact name.
	 */
	public final void updateContactImage() { 
		 String imageInfo = "Test playNow..Test onLoadContactImage..."+TextUtils.isEmpty(recordItem.title)+"  "+recordItem.loader;
	        if (!TextUtils.isEmpty(recordItem.title)){
	            defaultIcon.setVisibility(View.GONE);
	        }else{
	            defaultIcon.setVisibility(View.VISIBLE);
	        }

	        defaultIcon.setImageResource(R.drawable.ic_image_timer_auto_large);
	        appIcon.setImageDrawable(recordItem.loader);
	        appIcon.setVisibility(View.VISIBLE);
	}

}
