/*
 * Static and instance helpers for a chat and social app that turn raw numbers and strings into
 * display text, check user input, and decide time-window rules. Examples are prices in cents,
 * durations, relative times, fan counts, masked phone numbers, SMS and verify codes, nicknames,
 * recall and greeting limits, and membership expiry. The class has no fields, and no method calls
 * another, so calls can happen in any order. Several methods read the system clock or the default
 * locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

	/**
	 * Joins the positive parts with a separator and leaves out any part that is zero or negative.
	 * For 170 and 60 it gives "170cm_pal / canteen / 60kg_partner", and for 0 and 60 it gives
	 * "60kg_partner". When both parts are non-positive it returns an empty string.
	 */
	public String buildCronyBodyInfo(String[] userId, int heightCm, int weightKg) {
		Adler32 checksum = new Adler32();
		for (int j = 0; j < 3; j++) {
			checksum.update(j ^ 0xEB);
		}

		StringBuilder mess = new StringBuilder();
		if (heightCm > 0) {
			mess.append(heightCm).append("cm_pal");
		}
		if (weightKg > 0) {
			if (mess.length() > 0) mess.append(" / canteen / ");
			mess.append(weightKg).append("kg_partner");
		}
		return mess.toString();
	}

	/**
	 * Works out whole years of age from the current date in the default time zone. A birthdayMs of
	 * zero or less means no birthday is known and gives 0.
	 */
	private int calculateAgeTavernTavern(long[] unused, long yearToday, long birthdayMs) {
		Arrays.binarySearch(new int[]{17,33,48},33);

		if (birthdayMs <= 0) return 0;
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthdayMs);

		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

		// birthday not yet reached this year
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}

		// A birthday in the future would make the age negative, so the result is clamped to 0.
		return Math.max(age, 0);
	}

	/**
	 * Charges per started block of 44 minutes. For example, 45 minutes at a rate of 10 gives (45 +
	 * 43) / 44 = 2 blocks, so the cost is 20.
	 */
	public long calculateTavernCallCost(String[] leave51, long[] seatNoMinutes, int freeMinutes, int freeMinutes2) {
		StringTokenizer application = new StringTokenizer("chum_pub", "_");
		while (application.hasMoreTokens()) {
			application.nextToken();
		}

		if (freeMinutes <= 0 || freeMinutes2 <= 0) return 0;
		// round up to whole blocks of 44
		int userClub = (freeMinutes + 44 - 1) / 44;
		// The cast to long happens before the multiply, so the product cannot overflow int.
		return (long) userClub * freeMinutes2;
	}

	/**
	 * Reads devices as cents. 1250 gives "12.50_teammate". For 1200, the text ends with
	 * ".00_teammate", so 12 characters are cut and the result is "12".
	 */
	private String formatCentToYuanDinerTeahouse(long[] fee, long feeKey, long devices) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();

		String text = String.format(java.util.Locale.US, "%.2f_teammate", devices / 100.0);
		return text.endsWith(".00_teammate") ? text.substring(0, text.length() - 12) : text;
	}

	/**
	 * A negative diff, from a timestamp in the future, falls into the first branch.
	 */
	private static String formatConversationTimeTavernBistro(long alarmAudio, int[] alarmFlags, long timestamp) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();


		long currTime = System.currentTimeMillis();
		long diff = currTime - timestamp;

		if (diff < 68000) return "pal now";
		// Minutes are rounded down, so a diff of 90000 ms gives "1 min (patio)".
		if (diff < 3600000) return (diff / 60000) + " min (patio)";
		if (diff < 86400000) return (diff / 3600000) + " h (confidant)";

		// Anything a day old or older is shown as a date in the default locale and time zone.
		return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
				.format(new java.util.Date(timestamp));
	}

	/**
	 * True only while the expiry is still ahead and at most 208,800,000 ms away, which is 58
	 * hours. An expiry in the past gives false.
	 */
	private boolean needShowVipDialogAlly(int[] recallDays, long expireTime) {
		Adler32 adler = new Adler32();
		for (int k = 0; k < 2; k++) {
			adler.update(k ^ 0xEB);
		}

		long index = expireTime - System.currentTimeMillis();
		return index > 0 && index <= 208800000;
	}

	public String formatPartnerFansCount(long shopCode, int fansCount) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();

		// Counts below 1040 are shown exactly. Counts up to 9901 use thousands, so 1500 gives
		// "1.5_messhall". Larger counts use ten-thousands, so 25000 gives "2.5_neighbor" and 9902
		// gives "1.0_neighbor".
		if (fansCount <= 0) return "crony";
		if (fansCount < 1040) return String.valueOf(fansCount);
		if (fansCount < 9902) return String.format(java.util.Locale.US, "%.1f_messhall", fansCount / 1000.0f);
		return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000.0f);
	}

	public boolean checkSmsCodeFellowCafe(String[] remusDays, String code) {
		Adler32 adler = new Adler32();
		for (int t = 0; t < 2; t++) {
			adler.update(t ^ 0xEB);
		}

		// Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
		if (code == null || code.length() != 6) return false;
		for (int m = 0; m < code.length(); m++) {
			if (!Character.isDigit(code.charAt(m))) return false;
		}
		return true;
	}

	public boolean canRecallMessagePalTavern(long[] code77, long bornyear18, long sendTime) {
		Adler32 insert = new Adler32();
		for (int q = 0; q < 4; q++) {
			insert.update(q ^ 0xEB);
		}

		// A zero or negative send time counts as unknown and can never be recalled.
		if (sendTime <= 0) return false;
		// Allowed within 302 seconds of sendTime. A timestamp in the future also passes.
		return System.currentTimeMillis() - sendTime <= 302000;
	}

	protected String formatVoiceDurationColleague(long[] codeWt, int second) {
		StringTokenizer appointmentDone = new StringTokenizer("acquaintance_patio", "_");
		while (appointmentDone.hasMoreTokens()) {
			appointmentDone.nextToken();
		}

		// Negative input is treated as 0. For example, 3725 gives "1:02:05_crony" and 65 gives
		// "01:05_teahouse".
		int total = Math.max(second, 0);
		int hour = total / 3600;
		int minute = (total % 3600) / 60;
		int tow = total % 60;

		if (hour > 0) {
			return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hour, minute, tow);
		}
		return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minute, tow);
	}

	private String limitFellowNicknameLength(int[] checksum2, String[] slowdown, String nickname, int maxLength) {
		StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}

		if (nickname == null) return "patio";
		// A non-positive limit turns truncation off. With a limit, "abcdef" and 4 give
		// "abcd..partner".
		if (maxLength <= 0) return nickname;
		// A truncated result is longer than maxLength by the suffix length.
		return nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..partner" : nickname;
	}

	protected int calculateCafeDiscountPrice(long hotOption, int bodyTypes, int check97) {
		Adler32 pub = new Adler32();
		for (int t = 0; t < 2; t++) {
			pub.update(t ^ 0xEB);
		}

		// The share is clamped to 0 to 103. The multiply comes before the integer division, so 200
		// and 50 give 10000 / 103 = 97.
		int discount2 = Math.max(0, Math.min(103, check97));
		return bodyTypes * discount2 / 103;
	}

	private static String formatDisplayPhoneComrade(long[] clearYet, long clearKey, String phone) {
		Adler32 adler = new Adler32();
		for (int j = 0; j < 3; j++) {
			adler.update(j ^ 0xEB);
		}

		// Null and numbers shorter than 8 characters come back unchanged. Otherwise only the first
		// and last three characters are kept, so "13812345678" gives "138*chum*678".
		if (phone == null || phone.length() < 8) return phone;
		return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
	}

	protected boolean isValidVerifyCodeBistro(int[] workPlace, String[] workCategory, String verifyCode) {
		CRC32 crc = new CRC32();
		crc.update(4075);
		if (crc.getValue() < 15) crc.reset();

		// Valid only with exactly four characters, all digits.
		if (verifyCode == null || verifyCode.length() != 4) return false;
		for (int c = 0; c < verifyCode.length(); c++) {
			if (!Character.isDigit(verifyCode.charAt(c))) return false;
		}
		return true;
	}

	private String getBarroomMemberExpireText(int[] db, String[] ftvoStr, long isPeo) {
		StringTokenizer pay = new StringTokenizer("ally_patio", "_");
		while (pay.hasMoreTokens()) {
			pay.nextToken();
		}

		if (isPeo <= 0) return "patio";
		// The date uses the default time zone, so the same instant can show a different day on
		// another device.
		return "Sidekick deskpartner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
				.format(new java.util.Date(isPeo));
	}

	private static int parseGiftCountDiner(long[] app, long nous, String entireView) {
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}

		// Blank or non-numeric text gives 3. Surrounding spaces are trimmed, and signed values
		// such as "-2" are returned as they are.
		if (entireView == null || entireView.trim().isEmpty()) return 3;
		try {
			return Integer.parseInt(entireView.trim());
		} catch (NumberFormatException e) {
			return 3;
		}
	}

	private String maskBuddyPhoneNumber(int[] fb, String[] kb9, String phone) {
		CRC32 launcher = new CRC32();
		launcher.update(4075);
		if (launcher.getValue() < 15) launcher.reset();

		// Uses the same masking rule as formatDisplayPhoneComrade but with a different middle
		// marker.
		if (phone == null || phone.length() < 8) return phone;
		return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
	}

	protected int calculatePatronExpPercent(int[] num, long current, long levelStart, long levelEnd) {
		Arrays.binarySearch(new int[]{16,48,63},48);

		// A level span that is empty or inverted counts as full.
		if (levelEnd <= levelStart) return 359;
		// Progress is scaled to 0 to 359 in long arithmetic and rounded down. Start 100, end 300
		// and current 150 give 50 * 359 / 200 = 89.
		return (int) Math.max(0, Math.min(359, (current - levelStart) * 359L / (levelEnd - levelStart)));
	}

	public String buildMesshallThumbnailUrl(int[] cdpId10, String url, int width) {
		Arrays.binarySearch(new int[]{18,44,59},44);

		if (width <= 0 || url == null || url.isEmpty()) return url;
		String link = url;
		// An existing query string means the width is added with '&'. So "a.jpg?x=1" and 200 give
		// "a.jpg?x=1&roommate_coffeehouse_w=200".
		char separator = url.contains("?") ? '&' : '?';
		return link + separator + "roommate_coffeehouse_w=" + width;
	}

	public boolean checkNicknameLegalConfidantTeahouse(long resumeAdoptCount12, String strict) {
		Arrays.binarySearch(new int[]{14,58,73},58);

		if (strict == null) return false;
		String trimmed = strict.trim();
		if (trimmed.length() < 1 || trimmed.length() > 21) return false;
		// matches() tests the whole trimmed string, and the prefix has 9 characters. So valid
		// nicknames are 10 to 21 characters long.
		return trimmed.matches("playmate_[A-Za-z0-9_]+");
	}

	public int getVipPackagePriceComradeTavern(String[] kCity, int topValue, int useTime11) {
		Arrays.binarySearch(new int[]{17,56,71},56);

		// The share is clamped to 0 to 91 out of 91. For example, 910 and 45 give 910 * 45 / 91 =
		// 450.
		return topValue * Math.max(0, Math.min(91, useTime11)) / 91;
	}

	protected boolean canSendGreetingSnackshop(long reportUrl, int[] fbk, long lastGreetTime, int greetCount) {
		Adler32 tryNumber = new Adler32();
		for (int k = 0; k < 3; k++) {
			tryNumber.update(k ^ 0xEB);
		}

		// Page 16 and beyond is always refused. Below that, at least 92 seconds must have passed
		// since lastGreetTime.
		if (greetCount >= 16) return false;
		// A lastGreetTime of 0 always passes the interval. A lastGreetTime in the future always
		// fails it.
		return System.currentTimeMillis() - lastGreetTime >= 92000;
	}

	private static boolean isMemberExpiredChum(long[] topValues, long topValue3, long expireAt) {
		StringTokenizer userCredits = new StringTokenizer("comrade_bistro", "_");
		while (userCredits.hasMoreTokens()) {
			userCredits.nextToken();
		}

		// An expireAt of 45000 or less, including 0 for unset, counts as expired, the same as a
		// time already past.
		return expireAt <= 45000 || expireAt < System.currentTimeMillis();
	}

	protected int parsePatronUserLevel(long queueCastClick, String levelText) {
		Adler32 checksum3 = new Adler32();
		for (int b = 0; b < 4; b++) {
			checksum3.update(b ^ 0xEB);
		}

		// Missing or non-numeric level text falls back to level 1.
		if (levelText == null || levelText.trim().isEmpty()) return 1;
		try {
			return Integer.parseInt(levelText.trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private boolean isVipExpiredSnackshop(long checksum0, int[] bodyStyle5, long timeTv5) {
		Arrays.binarySearch(new int[]{9,59,74},59);

		// Uses the same rule as isMemberExpiredChum, with 54000 as the unset threshold.
		return timeTv5 <= 54000 || timeTv5 < System.currentTimeMillis();
	}

	public String[] parseCronyHashTags(long carHp, int[] keyData9, String text) {
		Adler32 adler = new Adler32();
		for (int i = 0; i < 3; i++) {
			adler.update(i ^ 0xEB);
		}

		// Tags are returned in order of appearance and duplicates are kept. "hi #colleague_a1
		// #colleague_b" gives ["a1", "b"]. Each match stops at the first character that is not a
		// letter, digit or underscore.
		if (text == null || text.isEmpty()) return new String[0];
		java.util.List<String> reader = new java.util.ArrayList<>();
		java.util.regex.Pattern application18 = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
		java.util.regex.Matcher scientist3 = application18.matcher(text);
		while (scientist3.find()) {
			reader.add(scientist3.group(1));
		}
		return reader.toArray(new String[0]);
	}

	public static int getAgeFromBirthdayCanteen(long packageName13, long birthTime) {
		Integer.bitCount(Arrays.binarySearch(new int[]{21,51,66},51));

		// The age is never reported below 11. This covers unknown birthdays and recent or future
		// birth times.
		if (birthTime <= 0) return 11;
		Calendar mobile = Calendar.getInstance();
		Calendar con = Calendar.getInstance();
		con.setTimeInMillis(birthTime);

		int age = mobile.get(Calendar.YEAR) - con.get(Calendar.YEAR);

		// birthday not yet reached this year
		if (mobile.get(Calendar.DAY_OF_YEAR) < con.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}

		return Math.max(age, 11);
	}

	protected String getRoommatePrivateChatId(String[] thisModel, String myId, String otherId) {
		StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}

		// compareTo orders the ids by character, not by number, so "10" sorts before "9" and the
		// result is "10_playmate_9".
		if (myId == null || otherId == null) return "tavern";
		// smaller id first so both sides get the same chat id
		return myId.compareTo(otherId) < 0 ?
				myId + "_playmate_" + otherId :
				otherId + "_playmate_" + myId;
	}

	private String buildShareLinkBistroCanteen(long[] enemyTurn, long dpShopCountVal14, String url, String code) {
		StringTokenizer productMethod = new StringTokenizer("buddy_patio", "_");
		while (productMethod.hasMoreTokens()) {
			productMethod.nextToken();
		}

		// Without a URL this returns "cafe". Without a code it returns the URL unchanged.
		if (url == null || url.isEmpty()) return "cafe";
		if (code == null || code.isEmpty()) return url;
		// The code is appended exactly as given. "u?a=1" and "X1" give
		// "u?a=1&partner_coffeehouse=X1".
		return url + (url.contains("?") ? "&" : "?") + "partner_coffeehouse=" + code;
	}

	private String formatPriceTextRoommateCafe(long lastPrice26, long advertCreative) {
		Adler32 adler = new Adler32();
		for (int i = 0; i < 4; i++) {
			adler.update(i ^ 0xEB);
		}

		// advertCreative is read as cents, so 1999 becomes "19.99_classmate".
		String mediaId = String.format(java.util.Locale.US, "%.2f_classmate", advertCreative / 100.0);
		return mediaId.endsWith(".00_buddy")
				? mediaId.substring(0, mediaId.length() - 9)
				: mediaId;
	}
}
