package com.privitra.volumebooster;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Stand-in for the device's equaliser, which is the host's part: a 5-band device with levels of
 * -1500..1500 mB, centre frequencies 60, 230, 910, 3600 and 14000 Hz in the bands below, and ten
 * presets that set the band levels. Robolectric's own shadow has no range, bands or presets.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
	/** The top of each band, in milliHertz; band 0 starts at 30 Hz. */
	private static final int[] BAND_TOP = { 120000, 460000, 1800000, 7000000, 20000000 };
	private static final String[] NAMES = { "Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop",
			"Jazz", "Pop", "Rock" };
	static final short[][] PRESETS = { { 300, 0, 0, 0, 300 }, { 500, 300, -200, 400, 400 },
			{ 600, 0, 200, 400, 100 }, { 0, 0, 0, 0, 0 }, { 300, 0, 0, 200, -100 }, { 400, 100, 900, 300, 0 },
			{ 500, 300, 0, 100, 300 }, { 400, 200, -200, 200, 500 }, { -100, 200, 500, 100, -200 },
			{ 500, 300, -100, 300, 500 } };

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
		param.order(ByteOrder.nativeOrder());
		int arg = param.limit() > 4 ? param.getInt(4) : 0;
		ByteBuffer value = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
		switch (param.getInt(0)) {
			case 0: // PARAM_NUM_BANDS
				value.putShort((short) 5);
				break;
			case 1: // PARAM_LEVEL_RANGE
				value.putShort((short) -1500).putShort((short) 1500);
				break;
			case 2: // PARAM_BAND_LEVEL of a band never set
				value.putShort((short) 0);
				break;
			case 5: // PARAM_GET_BAND: the band that holds the frequency, the last for any above
				short band = 0;
				while (band < 4 && arg > BAND_TOP[band]) {
					band++;
				}
				value.putShort(band);
				break;
			case 7: // PARAM_GET_NUM_OF_PRESETS
				value.putShort((short) NAMES.length);
				break;
			case 8: // PARAM_GET_PRESET_NAME
				value.put(NAMES[arg].getBytes());
				break;
			default:
				return super.getDefaultParameter(param);
		}
		value.flip();
		return Optional.of(value);
	}

	/** PARAM_CURRENT_PRESET sets the preset's level on each band. */
	@Implementation
	@Override
	protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
		ByteOrder order = ByteOrder.nativeOrder();
		if (ByteBuffer.wrap(param).order(order).getInt(0) == 6) {
			short[] levels = PRESETS[ByteBuffer.wrap(value).order(order).getShort(0)];
			for (int band = 0; band < 5; band++) {
				byte[] key = ByteBuffer.allocate(8).order(order).putInt(2).putInt(band).array();
				super.native_setParameter(8, key, 2, ByteBuffer.allocate(2).order(order).putShort(levels[band]).array());
			}
		}
		return super.native_setParameter(psize, param, vsize, value);
	}
}
