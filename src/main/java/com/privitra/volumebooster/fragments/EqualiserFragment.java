/*
 * Drives a five-slider equaliser screen over a global Equalizer effect and a list of built-in and
 * saved presets. onCreateView wires the bars, creates the effect through setupEqualizerUi, sizes
 * the bars from its level range in setupEqualizerFxAndUI, and starts on built-in preset 3. Moving
 * a bar calls onProgressChanged, which writes a level to the band nearest that bar's frequency.
 * Tapping the preset header rebuilds the parallel presets_name and id lists from the built-ins and
 * the database, then toggles a popup. A pick in the popup loads a platform preset, opens the save
 * dialog, or restores a saved row's bar positions, while the on/off control disables the effect
 * and locks the bars and the preset header.
 */
package com.privitra.volumebooster.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.volumebooster.R;
import com.privitra.volumebooster.adapters.PresetList;
import com.privitra.volumebooster.globalclass.CommonClass;
import com.privitra.volumebooster.helper.DBAdapter;
import com.privitra.volumebooster.widget.VerticalSeekBar;

import java.util.ArrayList;

public class EqualiserFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Centre frequencies in milliHertz, the unit Equalizer.getBand takes, so 31000 is 31 Hz. Only
	 * the even indices are used, giving the five bars 31 Hz, 125 Hz, 500 Hz, 2 kHz and 8 kHz;
	 * getBand returns the band whose range holds that frequency.
	 */
	public int[] Frequency = new int[] { 31000, 62000, 125000, 250000, 500000, 1000000, 2000000, 4000000, 8000000, 16000000 };
	/**
	 * Band count reported by the effect, filled in by setupEqualizerUi.
	 */
	public short band;
	private Equalizer equalizer;

	/**
	 * Band level range in millibels; each bar spans maxEQLevel - minEQLevel, and a progress p
	 * stands for level minEQLevel + p. Both fall back to 0 and 1 when the effect cannot be
	 * created.
	 */
	public short minEQLevel;
	public short maxEQLevel;

	/**
	 * Power state: 0, the default, means effects on and 1 means off; toggleEffects flips it.
	 */
	int offtogl;
	public TextView tv1, tv3, tv5, tv7, tv9;
	public VerticalSeekBar bar1, bar3, bar5, bar7, bar9;
	ImageView on_off, preset_arrow;
	/**
	 * Levels in millibels read from bands 0 to 4 after a built-in preset is applied, then handed
	 * to setBand.
	 */
	int[] bandValue;
	Dialog dial;
	public TextView showpreset;
	public PopupWindow presetPopupWindow;
	public ListView presetlist;

	RelativeLayout presetAllContainer;
	public Button save_preset, cancel_preset;
	private EditText et;
	DBAdapter db;
	/**
	 * Parallel lists indexed by list position: presets_name holds the shown names, and id holds
	 * null for each built-in entry and for Save Preset, or the database row id for a saved preset.
	 * Every insert into one must be mirrored in the other, or a pick loads the wrong row.
	 */
	public ArrayList presets_name, id;
	/**
	 * Flag_Dynamic_Set is 1 once a pick has been handled as a built-in preset or as the save
	 * entry, and 0 when a saved preset's row still has to be read from the database.
	 */
	int Flag_Dynamic_Set, Flag_Dynamic_Set1;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_equalizer, container, false);
		showpreset = v.findViewById(R.id.presetname);
		presetAllContainer = v.findViewById(R.id.container_preset);
		presetAllContainer.setOnClickListener(this);
		bar1 = v.findViewById(R.id.bar1);
		bar3 = v.findViewById(R.id.bar3);
		bar5 = v.findViewById(R.id.bar5);
		bar7 = v.findViewById(R.id.bar7);
		bar9 = v.findViewById(R.id.bar9);
		on_off = v.findViewById(R.id.on_off);
		on_off.setOnClickListener(this);
		preset_arrow = v.findViewById(R.id.preset_arrow);
		db = new DBAdapter(getActivity());

		showpreset.setText(getResources().getString(R.string.preset_flat));
		id = new ArrayList();
		bandValue = new int[5];
		presets_name = new ArrayList();
		presets_name.add("Normal");
		presets_name.add("Classical");
		presets_name.add("Dance");
		presets_name.add("Flat");
		presets_name.add("Folk");
		presets_name.add("Heavy Metal");
		presets_name.add("Hip Hop");
		presets_name.add("Jazz");
		presets_name.add("Pop");
		presets_name.add("Rock");

		// Ten null ids keep id aligned with the ten built-in names above.
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		id.add(null);
		// setupEqualizerUi must run first: it creates the effect and sets minEQLevel and
		// maxEQLevel, which setupEqualizerFxAndUI needs to size the bars.
		setupEqualizerUi();
		setupEqualizerFxAndUI(v);
		try {
			// Built-in preset 3 sits at the same index as Flat in presets_name, matching the
			// header text set above. Any failure here, such as a null effect, is caught, so the
			// view is still returned.
			equalizer.usePreset((short)3);
	
			for (int i = 0; i < 5; i++) {
				bandValue[i] = equalizer.getBandLevel((short) i);
			}
			setBand(bandValue);
			Flag_Dynamic_Set = 1;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

public void setupEqualizerFxAndUI(View v) {
		
		// If the effect is missing, the first getBandLevel call throws, and the catch skips every
		// remaining bar and label lookup after that point.
		try
		{
		tv1 = v.findViewById(R.id.tv1);
		// Example: with a range of -1500 to 1500 mB, the bar max is 3000, and a band at 0 mB gives
		// progress 0 - (-1500) = 1500.
		bar1.setMax(maxEQLevel - minEQLevel);
		bar1.setProgress((equalizer.getBandLevel(equalizer.getBand((Frequency[0]))) - minEQLevel));
		tv3 = v.findViewById(R.id.tv3);
		bar3.setMax(maxEQLevel - minEQLevel);
		bar3.setProgress((equalizer.getBandLevel(equalizer.getBand((Frequency[2]))) - minEQLevel));
		tv5 = v.findViewById(R.id.tv5);
		bar5.setMax(maxEQLevel - minEQLevel);
		bar5.setProgress((equalizer.getBandLevel(equalizer.getBand((Frequency[4]))) - minEQLevel));
		bar7.setMax(maxEQLevel - minEQLevel);
		bar7.setProgress((equalizer.getBandLevel(equalizer.getBand((Frequency[6]))) - minEQLevel));
		tv7 = v.findViewById(R.id.tv7);
		bar9.setMax(maxEQLevel - minEQLevel);
		bar9.setProgress((equalizer.getBandLevel(equalizer.getBand((Frequency[8]))) - minEQLevel));
		tv9 = v.findViewById(R.id.tv9);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		
	}

	public void toggleEffects() {
		// The first call takes this branch and turns everything off, since offtogl starts at 0.
		if (offtogl == 0) {
			on_off.setImageResource(R.mipmap.off);
				if (equalizer != null && equalizer.getEnabled()) {
					equalizer.setEnabled(false);
				}
			bar1.setEnabled(false);
			bar3.setEnabled(false);
			bar5.setEnabled(false);
			bar7.setEnabled(false);
			bar9.setEnabled(false);
			// Alpha 100 out of 255 greys out the bars; the on branch restores 255.
			bar1.getProgressDrawable().setAlpha(100);
			bar3.getProgressDrawable().setAlpha(100);
			bar5.getProgressDrawable().setAlpha(100);
			bar7.getProgressDrawable().setAlpha(100);
			bar9.getProgressDrawable().setAlpha(100);
			// SeekBar.getThumb exists only from API 16, hence the version guard.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				bar1.getThumb().setAlpha(100);
				bar3.getThumb().setAlpha(100);
				bar5.getThumb().setAlpha(100);
				bar7.getThumb().setAlpha(100);
				bar9.getThumb().setAlpha(100);
			}
			preset_arrow.getDrawable().setAlpha(100);
			// Dropping the listener stops the preset popup from opening while effects are off; the
			// on branch sets it back.
			presetAllContainer.setOnClickListener(null);
			preset_arrow.getDrawable().setAlpha(100);
			showpreset.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
			offtogl = 1;
		}

		else if (offtogl == 1) {
			on_off.setImageResource(R.mipmap.on);
			offtogl = 0;
			if (equalizer != null && !equalizer.getEnabled()){
				equalizer.setEnabled(true);
			}
			bar1.setEnabled(true);
			bar3.setEnabled(true);
			bar5.setEnabled(true);
			bar7.setEnabled(true);
			bar9.setEnabled(true);
			bar1.getProgressDrawable().setAlpha(255);
			bar3.getProgressDrawable().setAlpha(255);
			bar5.getProgressDrawable().setAlpha(255);
			bar7.getProgressDrawable().setAlpha(255);
			bar9.getProgressDrawable().setAlpha(255);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				bar1.getThumb().setAlpha(255);
				bar3.getThumb().setAlpha(255);
				bar5.getThumb().setAlpha(255);
				bar7.getThumb().setAlpha(255);
				bar9.getThumb().setAlpha(255);
			}
			preset_arrow.getDrawable().setAlpha(255);
			presetAllContainer.setOnClickListener(this);
			showpreset.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		}

	}

public void makedialog() {
		// A new dialog with new button listeners is built on each call, so et and the buttons
		// always refer to the dialog about to be shown.
		dial = new Dialog(getActivity());
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dial.setContentView(R.layout.preset_save);
		// Not cancelable, so the back key does not close it; only the Save and Cancel buttons do.
		dial.setCancelable(false);
		et = dial.findViewById(R.id.preset_name);
		save_preset = dial.findViewById(R.id.save);
		cancel_preset = dial.findViewById(R.id.cancel);
		dial.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dial.dismiss();
			}
		});

		save_preset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty name is ignored and the dialog stays open.
				if (et.getText().toString().length() > 0) {
					db.open();
					boolean exist = false;
					// The check runs against presets_name as last rebuilt by onClick, which holds
					// the built-in names, Save Preset and the saved names, so a new preset cannot
					// reuse any of those texts.
					for (int i = 0; i < presets_name.size(); i++) {
						if (presets_name.get(i).equals(et.getText().toString())) {
							Toast.makeText(getActivity().getApplicationContext(), "Already Exist", Toast.LENGTH_SHORT).show();
							exist = true;
							dial.dismiss();
						}
					}
					if (exist != true) {
						// Stores raw bar progress values, not millibels; setNewBandValue later
						// puts them back on the bars unchanged. The new name shows in the popup
						// only after onClick rebuilds the lists.
						db.insertPreset(et.getText().toString(), bar1.getProgress(), bar3.getProgress(), bar5.getProgress(), bar7.getProgress(), bar9.getProgress());
						dial.dismiss();
					}
					db.close();
				}
			}
		});
		cancel_preset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dial.dismiss();
			}
		});

	}
	 @Override
	 public void onClick(View v) {
		switch (v.getId()) {
		case R.id.on_off :
			toggleEffects();
			break;
		case R.id.container_preset :
			// Both lists are rebuilt from scratch on every tap, so they mirror the database at
			// that moment.
			db.open();
			Cursor cu1 = db.getAllPresets();
			if (id.size() > 0) {
				id.clear();
			}
			presets_name.clear();
			presets_name.add("Normal");
			presets_name.add("Classical");
			presets_name.add("Dance");
			presets_name.add("Flat");
			presets_name.add("Folk");
			presets_name.add("Heavy Metal");
			presets_name.add("Hip Hop");
			presets_name.add("Jazz");
			presets_name.add("Pop");
			presets_name.add("Rock");
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			id.add(null);
			// Save Preset takes index 10 with a null id before any saved rows are added.
			presets_name.add("Save Preset");
			id.add(null);
			if (cu1.moveToFirst()) {
				do {
					// Column 6 holds the preset name and column 0 holds the row id.
					String name = cu1.getString(6);
					Long i = cu1.getLong(0);
					// Each saved row is inserted at index 1 in both lists, so saved presets land
					// between Normal and Classical in reverse cursor order. Example: rows A then B
					// give Normal, B, A, Classical and so on, with Save Preset pushed to the end.
					presets_name.add(1, name);
					id.add(1, i);
				} while (cu1.moveToNext());
			}
			db.close();
			cu1.close();
			// presetlistdialog attaches an adapter and listeners over these freshly built lists
			// before the popup is toggled.
			presetlistdialog();
			// A second tap while the popup is open closes it; otherwise it opens below the tapped
			// header.
			if (presetPopupWindow.isShowing()) {

				presetPopupWindow.dismiss();
			} else {
				presetPopupWindow.showAsDropDown(v);
			}
		default :
			break;

		}
	 }

	@Override
	public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
		// Any exception, such as one from a missing effect, is caught and printed, so a bar change
		// does not crash the screen.
		try{
		switch (v.getId()) {
			case R.id.bar1 :
				// Level = minEQLevel + progress, the inverse of the mapping in
				// setupEqualizerFxAndUI. Example: a min of -1500 and progress 1800 give 300 mB.
				// fromUser is ignored, so every change a bar reports, from code or touch, reaches
				// the effect.
				equalizer.setBandLevel(equalizer.getBand((Frequency[0])), (short) (minEQLevel + progress));
				break;

		   case R.id.bar3 :
				equalizer.setBandLevel(equalizer.getBand((Frequency[2])), (short) (minEQLevel + progress));
				break;

			case R.id.bar5 :
				equalizer.setBandLevel(equalizer.getBand((Frequency[4])), (short) (minEQLevel + progress));
				break;

			case R.id.bar7 :
				equalizer.setBandLevel(equalizer.getBand((Frequency[6])), (short) (minEQLevel + progress));
				break;

			case R.id.bar9 :
				equalizer.setBandLevel(equalizer.getBand((Frequency[8])), (short) (minEQLevel + progress));
				break;

			default:
			break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void presetlistdialog() {

		LayoutInflater inflator = getActivity().getLayoutInflater();
		// A new list view is inflated on every call, but the popup below is created only on the
		// first call, around that first view, and takes its width from showpreset at that time.
		View popupView = inflator.inflate(R.layout.presetlist, null);
		presetlist = popupView.findViewById(R.id.listView1);
		presetlist.setAdapter(new PresetList(getActivity(), R.layout.item_spinner, presets_name));
		// A long press applies a preset the same way a tap does, but with no special case for the
		// Save Preset entry. Returning false leaves the event unconsumed.
		presetlist.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id1) {

				try {

					if (position == 0) {
						showpreset.setText((String) presets_name.get(position));
					} else
						showpreset.setText((String) presets_name.get(position));

					if (presetPopupWindow.isShowing()) {

						presetPopupWindow.dismiss();
					}
					// The == tests compare references; the built-in entries were added from these
					// same string literals, which Java interns, so they match. A saved name can
					// never equal a built-in name, because the save dialog rejects existing names,
					// so saved names reach the else branch.
					if (presets_name.get(position) == "Normal") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Classical") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Dance") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Flat") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Folk") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Heavy Metal") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Hip Hop") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Jazz") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Pop") {
						Flag_Dynamic_Set1 = 1;
					} else if (presets_name.get(position) == "Rock") {
						Flag_Dynamic_Set1 = 1;
					} else
						Flag_Dynamic_Set1 = 0;

					if (presetPopupWindow.isShowing()) {

						presetPopupWindow.dismiss();
					}
					if (presets_name.get(position) == "Normal") {
						// Each name maps to the preset index equal to its place among the ten
						// built-ins, Normal 0 through Rock 9. The five band levels are then read
						// back so the bars show the preset.
						equalizer.usePreset((short)0);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Classical") {
						equalizer.usePreset((short)1);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Dance") {
						equalizer.usePreset((short)2);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Flat") {
						equalizer.usePreset((short)3);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Folk") {
						equalizer.usePreset((short)4);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Heavy Metal") {
						equalizer.usePreset((short)5);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Hip Hop") {
						equalizer.usePreset((short)6);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Jazz") {
						equalizer.usePreset((short)7);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Pop") {
						equalizer.usePreset((short)8);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Rock") {
						equalizer.usePreset((short)9);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else {
						Flag_Dynamic_Set = 0;
					}
					// saved presets follow the ten built-in ones
					if (presets_name.size() > 10) {
						// The popup is only built after onClick has added Save Preset, so
						// presets_name then has at least 11 entries. Only a pick left at
						// Flag_Dynamic_Set 0 reaches the database.
						if (Flag_Dynamic_Set != 1) {
							db.open();
							// id.get(position) is the row id that onClick placed at the same index
							// as the name.
							Cursor cur = db.getPreset((Long) id.get(position));
							
							// Columns 1 to 5 hold b1 to b5. setNewBandValue applies only its
							// odd-numbered arguments, one to each bar.
							setNewBandValue(cur.getInt(1), 0, cur.getInt(2), 0, cur.getInt(3), 0, cur.getInt(4), 0,
									cur.getInt(5), 0);
							cur.close();
							Flag_Dynamic_Set = 0;
							db.close();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		presetlist.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id1) {
				try {
					if (position == 0) {

						showpreset.setText((String) presets_name.get(position));

					} else
						showpreset.setText((String) presets_name.get(position));

					if (presetPopupWindow.isShowing()) {
						presetPopupWindow.dismiss();
					}
					// The save entry is tested first, and setting Flag_Dynamic_Set to 1 keeps the
					// database load below from running for it.
					if (presets_name.get(position) == "Save Preset") {
						makedialog();
						dial.show();
						Flag_Dynamic_Set = 1;

					} else if (presets_name.get(position) == "Normal") {
						equalizer.usePreset((short)0);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Classical") {
						equalizer.usePreset((short)1);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Dance") {
						equalizer.usePreset((short)2);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Flat") {
						equalizer.usePreset((short)3);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Folk") {
						equalizer.usePreset((short)4);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Heavy Metal") {
						equalizer.usePreset((short)5);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Hip Hop") {
						equalizer.usePreset((short)6);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Jazz") {
						equalizer.usePreset((short)7);
						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Pop") {
						equalizer.usePreset((short)8);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else if (presets_name.get(position) == "Rock") {
						equalizer.usePreset((short)9);

						for (int i = 0; i < 5; i++) {
							bandValue[i] = equalizer.getBandLevel((short) i);
						}
						setBand(bandValue);
						Flag_Dynamic_Set = 1;
					} else {
						Flag_Dynamic_Set = 0;
					}
					// saved presets follow the ten built-in ones
					if (presets_name.size() > 10) {
						if (Flag_Dynamic_Set != 1) {
							db.open();
							// The row's stored progress values go straight onto the five bars, as
							// in the long-press path.
							Cursor cur = db.getPreset((Long) id.get(position));
							setNewBandValue(cur.getInt(1), 0, cur.getInt(2), 0, cur.getInt(3), 0, cur.getInt(4), 0,
									cur.getInt(5), 0);
							cur.close();
							Flag_Dynamic_Set = 0;
							db.close();
						}
					}
					}catch(Exception e){
						e.printStackTrace();
					}

				
			}

		});

		if (presetPopupWindow == null) {
			// Outside-touchable and a background drawable together let a tap outside the popup
			// dismiss it, and focus lets the popup take key events.
			presetPopupWindow = new PopupWindow(popupView, showpreset.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
			presetPopupWindow.setOutsideTouchable(true);
			presetPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			presetPopupWindow.setFocusable(true);
		}
	}
	 
	 /**
	  * Converts millibels to bar progress by adding 1500. Level 0 mB becomes progress 1500, the
	  * midpoint of a 3000 range. Each bar shows the band that it sets, bands 0 to 4 in bar order.
	  */
	 public void setBand(int[] band) {
			if(bar1!=null){

			bar1.setProgress(band[0] + 1500);
			bar3.setProgress(band[1] + 1500);
			bar5.setProgress(band[2] + 1500);
			bar7.setProgress(band[3] + 1500);
			bar9.setProgress(band[4] + 1500);

			bar1.updateThumb();
			bar3.updateThumb();
			bar5.updateThumb();
			bar7.updateThumb();
			bar9.updateThumb();
			}
		}
		/**
		 * Takes bar progress values, not millibels, matching what the save dialog stored. The
		 * effect changes only through the bars' onProgressChanged callbacks.
		 */
		public void setNewBandValue(int progress1, int progress2, int progress3, int progress4, int progress5, int progress6, int progress7, int progress8, int progress9,
				int progress10) {
			bar1.setProgress(progress1);
			bar3.setProgress(progress3);
			bar5.setProgress(progress5);
			bar7.setProgress(progress7);
			bar9.setProgress(progress9);
			
			bar1.updateThumb();
			bar3.updateThumb();
			bar5.updateThumb();
			bar7.updateThumb();
			bar9.updateThumb();
		}
		public void setupEqualizerUi() {

			bar1.setOnSeekBarChangeListener(this);
			bar3.setOnSeekBarChangeListener(this);
			bar5.setOnSeekBarChangeListener(this);
			bar7.setOnSeekBarChangeListener(this);
			bar9.setOnSeekBarChangeListener(this);
			try{
			// Priority 0 on audio session 0 attaches the equalizer to the global output mix rather
			// than to a single player.
			equalizer = new Equalizer(0, 0);
			equalizer.setEnabled(true);
			
			band = equalizer.getNumberOfBands();
			// getBandLevelRange returns the lowest and highest settable level in millibels.
			minEQLevel = equalizer.getBandLevelRange()[0];
			maxEQLevel = equalizer.getBandLevelRange()[1];
			}catch(Exception e){
				e.printStackTrace();
				// With the fallback range of 0 to 1, setupEqualizerFxAndUI gives each bar a max of
				// 1.
				minEQLevel=0;
				maxEQLevel=1;
			}
		}

		/** The next view makes the effect again, so this view's one is released with it. */
		@Override
		public void onDestroyView() {
			if (equalizer != null)
				equalizer.release();
			super.onDestroyView();
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			// getView is null until onCreateView has returned, so earlier calls only record the
			// hint. Once the view exists, any visibility change, shown or hidden, stops a playing
			// player held by CommonClass.
			if (getView() != null) {
				if (CommonClass.mPlayer != null) {
					if (CommonClass.mPlayer.isPlaying())
						CommonClass.mPlayer.stop();
				}
			}
		}
		
}
