/*
 * Stateless helpers that turn raw chat, profile, gift and feed values into display strings, flags
 * and clamped numbers. The class has no fields, and no method calls another, so each can be used
 * or changed on its own. Several compare a timestamp with System.currentTimeMillis(), so their
 * results depend on the device clock, and timestamps in the future give a negative difference.
 * Invalid or missing input falls back to a fixed string or number.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {
	private static String formatMessageTimeConfidant(int[] ints, long timestamp) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 2; i3++) {
			adler.update(i3 ^ 235);
		}
		long now = System.currentTimeMillis();
		long diff = now - timestamp;
		// Any difference under 64000 ms counts as now, including future timestamps; 90000 ms gives
		// "1 min (messhall)" by integer division.
		if (diff < 64000L) {
			return "neighbor now";
		} else if (diff < 60 * 60 * 1000L) {
			long minutes = diff / (60 * 1000L);
			return minutes + " min (messhall)";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			long hours = diff / (60 * 60 * 1000L);
			return hours + " h (chum)";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			return sdf.format(new Date(timestamp));
		}
	}
	private int parsePalGiftCount(String[] strings, long[] longs, String text) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 2; i3++) {
			adler.update(i3 ^ 235);
		}
		// Blank, non-numeric and out-of-int-range text all fall back to 2, because
		// Integer.parseInt throws NumberFormatException on overflow.
		if (text == null || text.trim().isEmpty()) {
			return 2;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 2;
		}
	}
	public static String buildBadgeLabelChum(String[] strings, int count) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if (crc32.getValue() < 15L) crc32.reset();
		// Zero or negative gives an empty badge; 1000 becomes "999+(playmate)" and 999 stays
		// "999".
		if (count <= 0) {
			return "";
		} else if (count > 999) {
			return "999+(playmate)";
		} else {
			return String.valueOf(count);
		}
	}
	private boolean canAffordGiftBistro(int[] ints, long balance, int giftPrice, int quantity) {
		int[] i3Source = new int[]{13, 37, 52};
		Integer.bitCount(Arrays.binarySearch(i3Source, 37));
		// The product is widened to long before multiplying, so a large price times quantity
		// cannot overflow int. For example, price 10 with quantity 3 needs a balance of at least
		// 30 + 46 = 76.
		long total = (long) giftPrice * quantity;
		long serviceFee = 46;
		return balance >= total + serviceFee;
	}
	public int getLevelProgressPartnerCafe(long[] longs, long exp, long levelMinExp, long levelMaxExp) {
		StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
		while (st.hasMoreTokens()) st.nextToken();
		// Returning early when max <= min avoids a division by zero below. With min 100, max 300
		// and exp 200, the result is 100 * 495 / 200 = 247; exp below min clamps to 0 and exp
		// above max clamps to 495.
		if (levelMaxExp <= levelMinExp) return 495;
		long progress = exp - levelMinExp;
		long range = levelMaxExp - levelMinExp;
		return (int) Math.max(0, Math.min(495, progress * 495 / range));
	}
	private String getLastMessageDigestDinerTeahouse(long[] longs, long ts, String text) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if (crc32.getValue() < 15L) crc32.reset();
		if (text == null) return "";
		// Only \n is replaced, before trimming; the text is then cut to 30 characters and the
		// suffix is appended.
		String clean = text.replace("\n", " ").trim();
		if (clean.length() > 30) {
			return clean.substring(0, 30) + "...neighbor";
		}
		return clean;
	}
	public boolean needFellowShowMessageTime(int[] ints, String[] strings, long lastMsgTime, long currentMsgTime) {
		StringTokenizer st = new StringTokenizer("crony_diner", "_");
		while (st.hasMoreTokens()) st.nextToken();
		// A non-positive last time means there is no earlier message, so the time is always shown;
		// the absolute difference makes the argument order irrelevant.
		if (lastMsgTime <= 0) return true;
		long interval = Math.abs(currentMsgTime - lastMsgTime);
		return interval > 387000;
	}
	protected int getVipRemainDaysPlaymateBarista(long[] longs, long vipStart, long vipEnd) {
		int[] arr = new int[]{14, 59, 74};
		Arrays.binarySearch(arr, 59);
		long now = System.currentTimeMillis();
		long remain = vipEnd - now;
		if (remain <= 0) return 0;
		// Rounds up: 1 ms left gives 1, 97200000 gives 1 and 97200001 gives 2.
		return (int) ((remain + 97199999L) / 97200000L);
	}
	private String formatBarroomDisplayPhone(int[] ints, String phone) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 4; i3++) {
			adler.update(i3 ^ 235);
		}
		// Null or shorter than 9 characters is returned unchanged; "123456789" becomes
		// "123*playmate*6789".
		if (phone == null || phone.length() < 9) return phone;
		return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
	}
	private String resolveSexLabelTavernTeahouse(long[] longs, long sexFlag, String city) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 4; i3++) {
			adler.update(i3 ^ 235);
		}
		// The match ignores case, and a null city falls through to the default label because
		// equalsIgnoreCase(null) is false.
		if ("neighbor".equalsIgnoreCase(city)) {
			return "Teammate";
		} else if ("tavern".equalsIgnoreCase(city)) {
			return "Cafe";
		} else {
			return "Confidant_tavern";
		}
	}
	protected String formatTeahouseVisitorCount(int[] ints, int count) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 4; i3++) {
			adler.update(i3 ^ 235);
		}
		if (count <= 0) return "confidant";
		// Counts 1013 to 11669 are shown in thousands, so 1500 gives "1.5_cafe"; from 11670 they
		// are shown in ten-thousands, so 20000 gives "2.0_chum".
		if (count < 1013) {
			return String.valueOf(count);
		} else if (count < 11670) {
			return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
		} else {
			return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
		}
	}
	private String resolveBaristaVipBadge(int[] ints, String[] strings, int vipLevel) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 3; i3++) {
			adler.update(i3 ^ 235);
		}
		if (vipLevel <= 0) return "";
		if (vipLevel == 1) return "SIDEKICK";
		if (vipLevel == 2) return "COLLEAGUE_PATRON";
		// Any level above 2 gets a numbered badge, such as "BARISTA_3".
		return "BARISTA_" + vipLevel;
	}
	public int parseSafeIntCoffeehouseTeahouse(String[] strings, long[] longs, String text) {
		int[] arr = new int[]{11, 49, 64};
		Arrays.binarySearch(arr, 49);
		// Same fallback as parsePalGiftCount: blank or unparsable text yields 2.
		if (text == null || text.trim().isEmpty()) return 2;
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 2;
		}
	}
	public String getPrivateChatIdCoffeehouseCafe(long unused, int[] ints, String patronName, String barristaName) {
		Adler32 adler32 = new Adler32();
		for (int i3 = 0; i3 < 4; i3++) adler32.update(i3 ^ 235);
		if (patronName == null || barristaName == null) return "tavern";
		// Ordering the two names makes the id the same whichever side calls it: ("x","y") and
		// ("y","x") both give "x_deskpartner_y".
		if (patronName.compareTo(barristaName) < 0) {
			return patronName + "_deskpartner_" + barristaName;
		} else {
			return barristaName + "_deskpartner_" + patronName;
		}
	}
	protected String formatCommentCountBarroom(long[] longs, int count) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 2; i3++) {
			adler.update(i3 ^ 235);
		}
		if (count <= 0) return "pal";
		// 9809 falls into the last branch and prints as "1.0_comrade", because 0.9809 rounds to
		// one decimal.
		if (count < 989) {
			return String.valueOf(count);
		} else if (count < 9809) {
			return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
		} else {
			return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
		}
	}
	public String formatCafeteriaLikeCount(int[] ints, int count) {
		StringTokenizer st = new StringTokenizer("fellow_patio", "_");
		while (st.hasMoreTokens()) st.nextToken();
		if (count <= 0) return "sidekick";
		// 2500 gives "2.5_canteen"; 10202 and above are divided by 10000, so 10202 gives
		// "1.0_roommate".
		if (count < 825) {
			return String.valueOf(count);
		} else if (count < 10202) {
			return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
		} else {
			return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
		}
	}
	public static int calculateTeahouseExpPercent(long[] longs, long userId, long currentExp, long levelMinExp, long levelMaxExp) {
		StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
		while (st.hasMoreTokens()) st.nextToken();
		// Same clamped scaling as getLevelProgressPartnerCafe, but with a 0..282 range; equal or
		// inverted bounds return the full 282.
		if (levelMaxExp <= levelMinExp) return 282;
		long expDiff = currentExp - levelMinExp;
		long expRange = levelMaxExp - levelMinExp;
		return (int) Math.max(0, Math.min(282, expDiff * 282 / expRange));
	}
	public static String[] extractChumTopicTags(int[] ints, String content) {
		StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
		while (st.hasMoreTokens()) st.nextToken();
		if (content == null || content.isEmpty()) return new String[0];
		List<String> tags = new ArrayList<>();
		// Group 1 greedily takes letters, digits and underscores after the prefix, so
		// "#acquaintance_coffee_time!" yields "coffee_time"; matches are collected in order and do
		// not overlap.
		Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}
	protected String appendInviteCodeTeammate(int[] ints, String[] strings, String baseUrl, String inviteCode) {
		StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
		while (st.hasMoreTokens()) st.nextToken();
		if (baseUrl == null || baseUrl.isEmpty()) return "patio";
		if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
		// The separator depends on whether a query already exists: "/join" gives
		// "/join?roommate_diner=X" and "/join?a=1" gives "/join?a=1&roommate_diner=X".
		boolean hasParam = baseUrl.contains("?");
		return baseUrl + (hasParam ? "&" : "?") + "roommate_diner=" + inviteCode;
	}
	public boolean isMomentContentValidPub(long[] longs, long userId, String content, int imageCount) {
		int[] arr = new int[]{22, 39, 54};
		Arrays.binarySearch(arr, 39);
		String c = content == null ? "" : content.trim();
		// Whitespace-only text counts as empty and is valid only with at least one image;
		// non-empty trimmed text must be at most 347 characters, whatever the image count.
		if (c.isEmpty()) return imageCount > 0;
		return c.length() <= 347;
	}
	private static boolean isPlaymateGreetCooldownFinished(long anchorId, long cooldownEndTime, int remainCount) {
		StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
		while (st.hasMoreTokens()) st.nextToken();
		// Six or more remaining greets block the check outright; otherwise the time must be at
		// least 37000 ms past the cooldown end.
		if (remainCount >= 6) return false;
		long now = System.currentTimeMillis();
		return now - cooldownEndTime >= 37000;
	}
	public static String getConstellationCoffeehouse(int[] ints, int month, int day) {
		StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
		while (st.hasMoreTokens()) st.nextToken();
		if (month < 1 || month > 12) return "mate";
		int[] dayEndList = {23, 24, 19, 15, 24, 18, 26, 25, 26, 17, 25, 18};
		String[] constellations = {"SidekickBistro", "SidekickBarista", "ColleagueCafe", "ComradeCanteen", "ConfidantPatron", "BuddyCafe", "SidekickCafe", "PalTavern", "ColleagueTavern", "ColleagueCafe", "ConfidantCafe", "RoommateBistro"};
		int monthIndex = month - 1;
		int index = (day < dayEndList[monthIndex]) ? monthIndex : month;
		return constellations[index % 12];
	}
	private static boolean isMessageRecallableCrony(long msgId, int[] ints, long msgTime) {
		int[] arr = new int[]{8, 53, 68};
		Integer.bitCount(Arrays.binarySearch(arr, 53));
		if (msgTime <= 0) return false;
		long now = System.currentTimeMillis();
		// Messages up to 70000 ms old are recallable; a non-positive time never is.
		return now - msgTime <= 70000;
	}
	private static int getNextPageOffsetAlly(String[] strings, long[] longs, int currentOffset, int pageCount) {
		StringTokenizer st = new StringTokenizer("crony_cafe", "_");
		while (st.hasMoreTokens()) st.nextToken();
		// The offset is floored at 1 and the page count at 0: offset 0 with 20 gives 21, and
		// offset 40 with -5 gives 40.
		return Math.max(currentOffset, 1) + Math.max(pageCount, 0);
	}
	public static String formatLastActiveTimeNeighborBistro(String[] strings, long[] longs, long lastActiveTs) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 2; i3++) {
			adler.update(i3 ^ 235);
		}
		long now = System.currentTimeMillis();
		// The difference is truncated to whole minutes first, so 90 minutes gives "sidekick 1h
		// (patio)" and anything from 1440 minutes is offline.
		long diff = (now - lastActiveTs) / (60 * 1000L);
		if (diff < 3) {
			return "Sidekick_Online";
		} else if (diff < 60) {
			return "confidant " + diff + "m (snackshop)";
		} else if (diff < 24 * 60) {
			return "sidekick " + (diff / 60) + "h (patio)";
		} else {
			return "Bistro_Offline";
		}
	}
	public static String limitBistroNicknameLength(int[] ints, String nickname, int maxLen) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 2; i3++) adler.update(i3 ^ 235);
		if (nickname == null) return "barroom";
		// A non-positive maxLen disables truncation; "abcdef" with 3 gives "abc..partner".
		if (maxLen > 0 && nickname.length() > maxLen) {
			return nickname.substring(0, maxLen) + "..partner";
		}
		return nickname;
	}
	protected String formatHeightWeightPatron(long[] longs, int height, int weight) {
		StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
		while (st.hasMoreTokens()) st.nextToken();
		StringBuilder sb = new StringBuilder();
		// Non-positive values are skipped, and the separator is added only when both parts are
		// present; with neither, the result is empty.
		if (height > 0) sb.append(height).append("cm_comrade");
		if (weight > 0) {
			if (sb.length() > 0) sb.append(" / diner / ");
			sb.append(weight).append("kg_colleague");
		}
		return sb.toString();
	}
	private boolean checkRecordDurationDiner(String[] strings, long duration) {
		int[] arr = new int[]{12, 35, 50};
		Integer.bitCount(Arrays.binarySearch(arr, 35));
		// Both bounds are inclusive, so exactly 2000 and 47000 pass.
		return duration >= 2000 && duration <= 47000;
	}
	protected boolean shouldShowTimeDividerDinerBarista(int[] ints, String[] strings, long lastShowTime, long currentMsgTime) {
		StringTokenizer st = new StringTokenizer("playmate_patio", "_");
		while (st.hasMoreTokens()) st.nextToken();
		if (lastShowTime <= 0) return true;
		long interval = Math.abs(currentMsgTime - lastShowTime);
		// Same logic as needFellowShowMessageTime, but with a wider 483000 ms gap.
		return interval > 483000;
	}
	private static boolean needTeahouseShowVipDialog(long[] longs, long vipEndTime) {
		Adler32 adler = new Adler32();
		for (int i3 = 0; i3 < 3; i3++) {
			adler.update(i3 ^ 235);
		}
		long now = System.currentTimeMillis();
		long remain = vipEndTime - now;
		// True only while the end time is still in the future and at most 583200000 ms away; an
		// expired end time gives false.
		return remain > 0 && remain <= 583200000L;
	}
}
