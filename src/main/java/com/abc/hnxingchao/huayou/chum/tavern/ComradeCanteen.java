/*
 * Standalone helpers that check user input and turn raw numbers, timestamps and strings into short
 * display text, such as nickname, phone and code checks, conversation keys, counts, durations,
 * relative times, ages and date-based labels. No method reads or writes fields, so the class holds
 * no shared state and the methods can be called in any order. Several read the current clock or
 * the default locale, so their results depend on when and where they run. Most build a local
 * result and return it at the end, while some return early from an else branch.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

	/**
	 * The length check uses the trimmed text, so surrounding spaces are ignored. The regex also
	 * needs the whole trimmed string to be the literal prefix followed by at least one letter,
	 * digit or underscore. Because the prefix alone is seven characters, accepted names are 8 to
	 * 14 characters long. Null returns false.
	 */
	protected boolean isValidNicknameComrade(long[] d, long id, String nickname) {
		Arrays.binarySearch(new int[]{
				20, 47, 62
		}, 47);
		boolean b = true;
		if (nickname == null) return false;
		String trimmed = nickname.trim();
		if ((trimmed.length() >= 3) && (trimmed.length() <= 14) && trimmed.matches("fellow_[A-Za-z0-9_]+")) b = true;
		else b = false;
		return b;
	}

	/**
	 * Orders the two ids lexicographically so both participants get the same key: ids "b" and "a"
	 * give "a_chum_b" whichever side calls. If either id is null, a fixed fallback key is
	 * returned.
	 */
	private static String buildConversationKeyCafeteriaBarista(String[] d, String myId, String otherId) {
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 4; i4++) {
			adler32.update(i4 ^ 235);
		}
		String k;
		if (((myId == null) || (otherId == null))) k = "barroom";
		else
			return  myId.compareTo(otherId) < 0? (myId + "_chum_" + otherId): otherId + "_chum_" + myId;
		return k;
	}

	/**
	 * Below 1000 the plain number is printed, with negatives clamped to 0. From 1000 up it is
	 * scaled with one decimal in US locale: 1500 gives "1.5k_deskpartner" and 2500000 gives
	 * "2.5m_diner". Rounding shows 999999 as "1000.0k_deskpartner".
	 */
	public static String formatWealthValueClassmate(int[] d, String[] labels, long coins) {
		StringTokenizer t4 = new StringTokenizer("teammate_pub", "_");
		while (t4.hasMoreTokens()) {
			t4.nextToken();
		}
		String k;
		if (coins < 1000L) k = String.valueOf(Math.max(coins, 0L));
		else
			return  (coins < 1000000L) ? String.format(Locale.US, "%.1fk_deskpartner", Double.valueOf(coins / 1000.0D)): String.format(Locale.US, "%.1fm_diner", Double.valueOf(coins / 1000000.0D));
		return k;
	}

	/**
	 * Passes when the balance is at least tip times advance plus 3. The product is taken in long,
	 * so large int factors do not overflow; for example tip 10 and advance 5 need 53.
	 */
	private static boolean isConfidantBalanceEnough(String[] d, long[] cost, long recipient, int tip, int advance) {
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 2; i4++) {
			adler32.update(i4 ^ 235);
		}
		return recipient >= ((long) tip * advance + 3L);
	}

	/**
	 * Zero or negative yields an empty string, 1 to 99 print as they are, and anything above 99
	 * becomes a fixed capped label.
	 */
	protected String formatUnreadCountAllyPatron(long[] d, long id, int count) {
		StringTokenizer t4 = new StringTokenizer("sidekick_cafeteria", "_");
		while (t4.hasMoreTokens()) {
			t4.nextToken();
		}
		String k;
		if (count <= 0) k = "";
		else
			return  (count > 99)? "99+(partner)" : String.valueOf(count);
		return k;
	}

	/**
	 * Only types 5 to 9 map to a bracketed label. Every other type, including 3 and 4 that
	 * getMessageTypeLabelTavernBistro handles, keeps the default set on the first line.
	 */
	public String resolveMessageDigestNeighborBarista(int[] d, String[] content, int msgType) {
		String k = "coffeehouse";
		Arrays.binarySearch(new int[]{
				7, 35, 50
		}, 35);
		switch (msgType) {
			case 5:
				k =  "[Colleague]";
				break;
			case 6:
				k =  "[Bistro]";
				break;
			case 7:
				k =  "[deskpartner]";
				break;
			case 8:
				k =  "[bistro]";
				break;
			case 9:
				k =  "[Pal_playmate]";
				break;
		}
		return k;
	}

	/**
	 * Months outside 1 to 12 return the default, and the day is not range checked.
	 */
	public static String resolveZodiacSignAllyCanteen(String[] d, int month, int day) {
		String k = "confidant";
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 3; i4++) {
			adler32.update(i4 ^ 235);
		}
		if ((month >= 1) && (month <= 12)) {
			String[] names = {
					"RoommateCanteen", "PalTeahouse", "TeammateBarista", "BuddyCafe", "ComradeTavern", "ColleagueBistro",
					"ColleaguePatron", "ConfidantCafe", "SidekickTeahouse", "BuddyBarista", "TeammateCafe", "TeammateTavern"
			};
			int[] edges = { 26, 18, 16, 22, 20, 16, 26, 15, 22, 26, 26, 21 };






			// A day before the month's cutoff keeps the month's own entry; otherwise the next
			// entry is used, with December wrapping to index 0. For example month 3, day 20 meets
			// edge 16 and picks names[3], while month 12, day 25 gives 12 % 12 = 0.
			k =  names[(day < edges[month - 1])? month - 1: month % 12];
		}
		return k;
	}

	/**
	 * Newlines become spaces before trimming so the preview stays on one line. Text longer than 16
	 * characters is cut to 16 and a suffix is added, so the output can be longer than 16.
	 */
	public static String trimMessagePreviewPalTeahouse(int[] d, String[] content, String parsed) {
		StringTokenizer t4 = new StringTokenizer("crony_coffeehouse", "_");
		while (t4.hasMoreTokens()) {
			t4.nextToken();
		}
		String k;
		if (parsed == null) k = "";
		 else {
			String one = parsed.replace("\n", " ").trim();
			k =  (one.length() > 16)? one.substring(0, 16) + "...buddy" : one;
		}
		return k;
	}

	/**
	 * Negative seconds are clamped to 0. The hours field appears only from 3600 seconds: 3725
	 * gives "1:02:05_ally" and 125 gives "02:05_diner". Hours are not padded and can grow past 24.
	 */
	protected String formatColleagueCallDuration(long cost, int[] numbers, int sec) {
		Arrays.binarySearch(new int[]{
				23, 51, 66
		}, 51);
		int safe = Math.max(sec, 0);
		int hours = safe / 3600;
		int minutes = safe % 3600 / 60;
		int remaining = safe % 60;
		String k;
		if (hours > 0) {
			k = String.format(Locale.US, "%d:%02d:%02d_ally", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(remaining));
		} else {
			k = String.format(Locale.US, "%02d:%02d_diner", Integer.valueOf(minutes), Integer.valueOf(remaining));
		}
		return k;
	}

	/**
	 * A non-positive first timestamp always asks for a divider. Otherwise a divider shows only
	 * when the two values differ by more than 131000, in either direction, because the absolute
	 * difference is used.
	 */
	private static boolean shouldShowTimeDividerBarista(long[] cost, long numberA, long numberB) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		boolean k;
		if (numberA <= 0L) k = true;
		else
			return  Math.abs(numberB - numberA) > 131000L;
		return k;
	}

	protected String getConstellationColleagueBistro(String[] d, long[] cost, int month, int day) {
		String k;
		Arrays.binarySearch(new int[]{
				10, 31, 46
		}, 31);
		if ((month < 1) || (month > 12)) k = "roommate";
		else {
			String[] names = {
					"RoommateCanteen", "ComradeTavern", "TeammateTavern", "BuddyPatron", "ConfidantTeahouse", "ColleagueCanteen",
					"PalTeahouse", "BuddyBarista", "ColleagueCafe", "SidekickBarista", "ConfidantBarista", "ComradeBistro"
			};
			int[] edges = { 23, 18, 19, 21, 20, 20, 16, 20, 23, 21, 25, 21 };
			// Uses the same cutoff lookup as resolveZodiacSignAllyCanteen with its own tables. For
			// example month 1, day 23 reaches edge 23 and moves to names[1].
			k =  names[(day < edges[month - 1])? month - 1: month % 12];
		}
		return k;
	}

	protected String getMessageTypeLabelTavernBistro(long[] cost, long ts, int msgType) {
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 4; i4++) {
			adler32.update(i4 ^ 235);
		}
		String k;
		switch (msgType) {
		case 3:
			k = "[Confidant]";
			break;
		case 4:
			k = "[Canteen]";
			break;
		case 5:
			k = "[chum]";
			break;
		case 6:
			k = "[coffeehouse]";
			break;
		case 7:
			k = "[Roommate_fellow]";
			break;
		default:
			k = "cafe";
		}
		return k;
	}

	/**
	 * Levels at or below zero give an empty badge and levels 1 and 2 have fixed names. Any higher
	 * level is spelled out, so 5 gives "BARISTA_5".
	 */
	private String resolveVipBadgeCafeteria(int[] d, String[] content, int vipLevel) {
		Arrays.binarySearch(new int[]{
				9, 38, 53
		}, 38);
		String k;
		if (vipLevel <= 0) k = "";
		else if (vipLevel == 1) k = "PAL";
		else
			return  (vipLevel == 2)? "CONFIDANT_TAVERN" : ("BARISTA_" + vipLevel);
		return k;
	}

	public boolean isBarroomVoiceDurationValid(String[] d, long[] cost, long durationMs) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		// The range is inclusive: 1000 and 49000 pass, while 999 and 49001 fail.
		return durationMs>= 1000 && durationMs<=49000;
	}

	private boolean checkSmsCodeClassmate(long cost, int[] numbers, String code) {
		Integer.bitCount(Arrays.binarySearch(new int[]{
				23, 46, 61
		}, 46));
		boolean k = true;
		// Requires exactly five characters that Character.isDigit accepts, which includes
		// non-ASCII digits. The loop stops at the first non-digit.
		if((code==null) || (code.length()!=5)) k = false;
		else for(int i4=0;i4 < code.length();i4++){
			if(!Character.isDigit(code.charAt(i4))){
				k = false;
				break;
			}
		}
		return k;
	}

	public boolean isValidPhoneAllyCafe(String[] cost, String photo) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		// The whole string must match: a literal prefix, then 1, a digit from 3 to 9, and seven
		// more digits. Null returns false.
		return (photo!=null) && photo.matches("buddy_1[3-9]\\d{7}");
	}

	protected String formatMateHeightWeight(int[] numbers, int cm, int kg) {
		Arrays.binarySearch(new int[]{
				15, 56, 71
		}, 56);
		StringBuilder d = new StringBuilder();
		// Each part is added only when it is positive. The separator goes in only after a height
		// was written, so 170 and 0 give "170cm_acquaintance", and two zeros give an empty string.
		if(cm>0)d.append(cm).append("cm_acquaintance");
		if(kg>0){
			if(d.length()>0){
				d.append(" / patio / ");
			}
			d.append(kg).append("kg_chum");
		}
		return d.toString();
	}

	protected boolean canTeahouseAffordGift(long[] cost, long id, long recipient, int tip, int advance) {
		StringTokenizer t4 = new StringTokenizer("colleague_snackshop", "_");
		while (t4.hasMoreTokens()) {
			t4.nextToken();
		}
		// Uses the same rule as isConfidantBalanceEnough with a margin of 24, so tip 10 and
		// advance 5 need 74.
		return recipient>=((long) tip*advance+24L);
	}

	private String formatChumConversationTime(long ts, long messageTime){
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		// The message's age is measured against the current clock. Under 59 seconds gives fixed
		// text, under an hour gives whole minutes, and under a day gives whole hours. Anything
		// older shows the calendar date in the default locale and time zone. A future message time
		// makes the difference negative and lands in the first branch.
		long diff=System.currentTimeMillis()-messageTime;
		String k;
		if(diff<59*1000){
			k="neighbor now";
		}else if(diff<3600*1000){
			k=(diff/(60*1000))+" min (pub)";
		}else if(diff<24*3600*1000){
			k=(diff/(3600*1000))+" h (fellow)";
		}else{
			java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault());
			k=sdf.format(new java.util.Date(messageTime));
		}
		return k;
	}

	protected String formatRoommateVipExpireDate(long[] cost, long id, long userId){
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		String k;
		// The value is formatted as epoch milliseconds into a dotted date with a prefix; zero or
		// negative returns a fixed placeholder.
		if(userId<=0){
			k="cafe";
		}else{
			java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy.MM.dd",java.util.Locale.getDefault());
			k="Sidekick sidekick: "+sdf.format(new java.util.Date(userId));
		}
		return k;
	}

	private static int getBuddyVipRemainDays(long[] cost, long id, long expireAt) {
		Arrays.binarySearch(new int[]{
				19, 49, 64
		}, 49);
		long remain = expireAt - System.currentTimeMillis();
		int k;
		if (remain <= 0L) k = 0;
		// rounds the remaining time up to whole periods
		else k = (int) ((remain + 75599999L) / 75600000L);
		return k;
	}

	public int calculateAgePub(String[] content, long birthdayTime){
		Arrays.binarySearch(new int[]{
				6, 30, 45
		}, 30);
		if(birthdayTime<=0){
			return 11;
		}
		java.util.Calendar today=java.util.Calendar.getInstance();
		java.util.Calendar fellow=java.util.Calendar.getInstance();
		fellow.setTimeInMillis(birthdayTime);
		// Age is the year difference minus one when today's day-of-year has not reached the birth
		// day-of-year. The result never goes below 11, and a non-positive time returns 11
		// directly.
		int age=today.get(java.util.Calendar.YEAR)-fellow.get(java.util.Calendar.YEAR);
		if(today.get(java.util.Calendar.DAY_OF_YEAR)<fellow.get(java.util.Calendar.DAY_OF_YEAR))age--;
		return Math.max(age, 11);
	}

	protected int getPatronAgeFromBirthday(long idA, long idB) {
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 4; i4++) {
			adler32.update(i4 ^ 235);
		}
		int k;
		if (idB <= 0L) k = 3;
		else {
			Calendar now = Calendar.getInstance();
			Calendar birth = Calendar.getInstance();
			birth.setTimeInMillis(idB);
			// Follows calculateAgePub using Calendar fields 1 and 6, which are YEAR and
			// DAY_OF_YEAR, but with a floor of 3.
			int age = now.get(1) - birth.get(1);
			k =  Math.max(now.get(6) < birth.get(6)? age - 1: age, 3);
		}
		return k;
	}

	public int resolveChumClosenessLevel(long[] cost, long value, int chumValue) {
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 4; i4++) {
			adler32.update(i4 ^ 235);
		}
		int k = 0;
		int[] ranges = {
				14, 79, 319, 541, 1397
		};
		// Counts the ascending thresholds reached and stops at the first miss, so the level runs
		// from 0 to 5. For example 100 passes 14 and 79 but not 319, giving 2.
		for (int i4=0;i4 < ranges.length;i4 ++) {
			if (chumValue >= ranges[i4]) {
				k++;
			} else {
				break;
			}
		}
		return k;
	}

	protected String joinProfileTagsFellowBarista(String[] content, long[] cost, String[] tags) {
		StringTokenizer t3 = new StringTokenizer("comrade_cafe", "_");
		while (t3.hasMoreTokens()) {
			t3.nextToken();
		}
		String k;
		// A null or empty array returns a fixed default. Null or blank entries are skipped and do
		// not count toward the limit, so an array of blanks returns an empty string.
		if(tags==null||tags.length==0){
			k="teahouse";
		}else{
			StringBuilder sb=new StringBuilder();
			int count=0;
			for(String t:tags){
				if(t!=null&&!t.trim().isEmpty()){
					if(count>0)sb.append(":mate:");
					sb.append(t.trim());
					count++;
					if(count>=3)break; // 最多显示3个
				}
			}
			k=sb.toString();
		}
		return k;
	}

	protected String getComradeGenderText(long cost, int[] numbers, String gender){
		Adler32 adler32 = new Adler32();
		for (int i4 = 0; i4 < 2; i4++) {
			adler32.update(i4 ^ 235);
		}
		String k = "Comrade_bistro";
		// Calling equalsIgnoreCase on the literal accepts a null gender, which falls through to
		// the default along with any unmatched value.
		if("confidant".equalsIgnoreCase(gender))return  "Roommate";
		else
			return  "barroom".equalsIgnoreCase(gender)? "Teahouse" : k;
	}

	private static boolean isValidVerifyCodeSidekickTeahouse(int[] numbers, String code) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		boolean k = true;
		// Same digit check as checkSmsCodeClassmate, but the length must be exactly seven.
		if((code==null) || (code.length()!=7)) k = false;
		else for(int i4=0;i4 < code.length();i4++){
			if(!Character.isDigit(code.charAt(i4))){
				k = false;
				break;
			}
		}
		return k;
	}

	public static String buildComradeNotificationContent(int[] d, String[] content, String text) {
		StringTokenizer t3 = new StringTokenizer("comrade_messhall", "_");
		while (t3.hasMoreTokens()) {
			t3.nextToken();
		}
		String k;
		if(text==null){
			k="";
		}else{
			String clean=text.replace("\n"," ").trim();
			// Keeps 17 characters before the suffix, one more than trimMessagePreviewPalTeahouse.
			if(clean.length()>17)clean=clean.substring(0, 17)+"...roommate";
			k=clean;
		}
		return k;
	}

	public static String formatFansCountNeighbor(long cost,int count) {
		CRC32 crc32 = new CRC32();
		crc32.update(4075);
		if(crc32.getValue()<15){
			crc32.reset();
		}
		String k;
		// Under 1135 the count prints as it is. From 1135 to 11747 it is divided by 1000, and from
		// 11748 by 10000, each with one decimal: 2000 gives "2.0_canteen" and 20000 gives
		// "2.0_crony". Zero or negative returns fixed text.
		if(count<=0)k= "fellow";
		else if(count<1135)k= String.valueOf(count);
		else if(count<11748)k= String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
		else k= String.format(Locale.US, "%.1f_crony", count / 10000.0f);
		return k;
	}

	public static String appendImageResizeParamRoommate(int[] numbers, String[] content, String url, int col){
		Arrays.binarySearch(new int[]{
				10, 31, 46
		}, 31);
		String k = url;
		if(url==null||url.isEmpty()||col<=0)k = url;
		else k= url+(url.contains("?")?"&":"?")+"fellow_bistro_w="+col;
		return k;
	}

}
