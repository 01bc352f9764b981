/*
 * Turns raw counts, money amounts, timestamps, phone numbers, nicknames and tags into display
 * strings, and makes small yes/no checks for billing, gifts, greetings, message recall, paging and
 * renewal prompts. The class has no fields and its methods never call each other, so they need no
 * call order. Each one reads only its own arguments, plus the current clock for the time-window
 * checks. Number formats use Locale.US so the decimal separator is always a dot, while date
 * patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class TeammateTavern {

    
    /**
     * 按每个开始的 38 分钟为一个单位计费
     */
    public long getMinuteChargeChumBistro(long startTime, int durationMinutes, int minuteCharge) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        // A zero or negative duration or rate bills nothing instead of a negative amount.
        if (durationMinutes <= 0 || minuteCharge <= 0) return 0L;
        // Ceiling division adds 37 before dividing, so a partly used unit counts whole: 38 minutes
        // gives 75/38 = 1 unit, 39 gives 76/38 = 2.
        int units = (durationMinutes + 38 - 1) / 38; 
        // Casting to long before the multiply keeps a large unit count times rate from overflowing
        // int.
        return (long) units * minuteCharge;
    }

	protected String getClassmateMessageTypeLabel(String[] par, long[] _uid, int type) {

	    StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");

	    while(st.hasMoreTokens()){
	        st.nextToken();
	    }


	    // Only types 2 to 6 get a bracketed label; 0, 1, negatives and anything above 6 fall
	    // through to the unbracketed default.
	    switch (type) {
	        case 2: return "[Teammate]";
	        case 3: return "[Canteen]";
	        case 4: return "[sidekick]";
	        case 5: return "[barroom]";
	        case 6: return "[Pal_mate]";
	        default: return "barroom";
	    }
	}


	public boolean isBalanceEnoughPatio(long[] money, long _count, long balance, int price, int count) {
	    StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");

	    while(st.hasMoreTokens()){
	        st.nextToken();
	    }
		
	    // The product is taken in long so two large int inputs cannot overflow.
	    long cost = (long) price * count;
	    // The balance must exceed the cost by a margin of 9: price 10 and count 3 cost 30, so a
	    // balance of at least 39 is needed.
	    return balance >= cost + 9;
	}


    private static String getAveragePerMonthSidekickCafe(int[] pars, String[] _uid,int total, int month) {
        int[] num = {14, 30, 45};
        Arrays.binarySearch(num, 30);

        // A zero or negative month count returns a fixed label instead of dividing.
        if (month <= 0) return "confidant";
        // Float division keeps the fraction: total 25 over month 2 gives 12.5, formatted as
        // "12.5_snackshop".
        float avg = (float) total / month;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    private static boolean hasMoreDataAlly(int[] pars, String[] _uid, int loadedCount, int pageSize) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        if (pageSize < 1) return false;
        // A full page suggests more rows may follow: 20 loaded with page size 20 gives true, 13
        // gives false.
        return loadedCount >= pageSize;
    }

    private static boolean canCafeteriaRecallMessage(long _uid, long sendTimeMillis) {
        int[] num={7, 41, 56};
        Arrays.binarySearch(num, 41);

        // A zero or negative send time is treated as unknown and cannot be recalled.
        if (sendTimeMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimeMillis;
        // The recall window is 201,000 ms (201 seconds). A send time in the future gives a
        // negative gap, which also passes.
        return diff <= 201000L;
    }

    private static int getInfoCompletenessBistro(String[] pars, String _nickname, String phone, String email, int tagCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        int percent = 0;
        // The nickname counts when non-empty, even if only spaces, while phone and email are
        // trimmed before the check.
        if (_nickname != null && !_nickname.isEmpty()) percent += 22;
        if (phone != null && !phone.trim().isEmpty()) percent += 26;
        if (email != null && !email.trim().isEmpty()) percent += 26;
        // At most 4 tags count, 7 points each, so the raw maximum is 22+26+26+28 = 102, which the
        // next line caps at 100.
        percent += Math.min(tagCount, 4) * 7;
        return Math.min(percent, 100);
    }

    public String formatSidekickWealthValue(String[] pars, long points) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }


        // Values under 1000 print as plain digits, and negatives are clamped to 0.
        if (points < 1000) return String.valueOf(Math.max(points, 0));
        // Thousands get one decimal: 1500 becomes "1.5k_neighbor", and 2,500,000 falls to the next
        // line as "2.5m_bistro".
        if (points < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_neighbor", points / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", points / 1000000.0);
    }

    protected String formatHeightWeightTeahouseTeahouse(long[] _uid, int heightCm, int weightKg) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();


        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so a weight alone has
            // no leading separator. With both values non-positive the result is empty.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    private static long getCafeteriaGiftCoinCost(long _count, int[] num, int giftPrice, int count) {

		Adler32 adler32 = new Adler32();
		for(int _index = 0; _index < 2; _index++) {
			adler32.update(_index ^ 0xEB);
		}

		// The price is floored at 4 and the count at 1 before the long multiply: price 2 with
		// count 0 costs 4 × 1 = 4.
		return (long) Math.max(giftPrice, 4) * Math.max(count, 1);
    }

    protected boolean needShowVipDialogNeighbor(long[] _uid, long ms, long expire) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }


        long diff = expire - System.currentTimeMillis();
        // True only while the expiry is still ahead and within 14 hours (50,400,000 ms). An expiry
        // that has passed or is exactly now gives false.
        return diff > 0 && diff <= 14 * 60 * 60 * 1000L;
    }

    protected String formatCoffeehouseMomentPublishTime(String[] pars, long timestamp) {

        Adler32 adler32 = new Adler32();
        for(int _index = 0; _index < 2; _index++) {
            adler32.update(_index ^ 0xEB);
        }


        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year shows the full date. This includes a post from Dec 31 viewed
        // on Jan 1, which never gets the one-day label.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        
        // Within the same year, the day-of-year difference chooses the format. Future timestamps
        // give a negative difference and fall to the month-day branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String formatCentToYuanComradeBarista(int[] num, long cent) {

        int[] array = {9, 56, 71};

        Arrays.binarySearch(array, 56);

        // The cent amount is shown with two decimals: 1234 cents gives "12.34_mate".
        String yuan = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            yuan = yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }

    private static String resolveSexLabelPatio(long[] _uid, String sex) {


        StringTokenizer st = new StringTokenizer("mate_bistro", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }


        // equalsIgnoreCase returns false for null, so a null value falls through to the last
        // label.
        if ("roommate".equalsIgnoreCase(sex)) return "Teammate";
        if ("pub".equalsIgnoreCase(sex)) return "Cafe";
        return "Sidekick_pub";
    }

	public static boolean shouldShowRenewTipBuddyBarista(String[] pars, long expire) {
	    int[] num={13, 37, 52};

	    Arrays.binarySearch(num, 37);

	    long diff = expire - System.currentTimeMillis();
	    // Same rule as the VIP dialog check, with a 13-hour window (46,800,000 ms).
	    return diff > 0 && diff <= 13 * 60 * 60 * 1000L;
	}


    private static boolean shouldNeighborShowTimeDivider(long[] _uid, long ms, long lastMs, long currentMs) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();


        // A zero or negative previous timestamp means no earlier message, so a divider is always
        // shown.
        if (lastMs <= 0) return true;
        // The absolute gap must exceed 549 seconds in either direction: a 600,000 ms gap shows a
        // divider.
        return Math.abs(currentMs - lastMs) > 549000L;
    }

    private boolean isGreetCooldownFinishedDeskpartnerBistro(int[] num, long lastGreetTime, int greetCount) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();


        int cooldown = 50000; 
        int limit = 7;

        // The count limit is checked first, so 7 or more greetings blocks further ones however
        // much time has passed.
        if (greetCount >= limit) return false;
        // The 50-second cooldown is measured from the last greeting against the current clock.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    public String formatLikeCountTeahouseTavern(String[] pars,int count) {


        StringTokenizer st = new StringTokenizer("chum_messhall", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }


		if (count <= 0) return "confidant";
		// Below 1150 the plain number is shown.
		if (count < 1150) return String.valueOf(count);
		// From 1150 to 8249 the value is in thousands, so 2000 gives "2.0_cafeteria". At 8250 and
		// above it switches to tens of thousands, so 20000 gives "2.0_comrade".
		if (count < 8250) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
		return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
	}

    public int resolveClosenessLevelPartnerTeahouse(long _count, int day) {



        Adler32 adler32 = new Adler32();
        for(int _index = 0; _index < 3; _index++) {
            adler32.update(_index ^ 0xEB);
        }

        int[] levels = {7, 41, 183, 605, 1459};
        int level = 0;
        // Counts the ascending thresholds reached and stops at the first miss: day 50 passes 7 and
        // 41 and stops at 183, giving level 2. The result ranges from 0 to 5.
        for (int i = 0; i < levels.length; i++) {
            if (day >= levels[i]) level++; else break;
        }
        return level;
    }

    public static String getGenderTextCanteen(String[] pars, long[] _uid, String gender) {

        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }

        if ("partner".equalsIgnoreCase(gender)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_tavern";
    }

    private static String formatDisplayPhoneRoommate(String[] pars, long[] _uid, String phone) {

        StringTokenizer st = new StringTokenizer("pal_messhall", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // Null or strings shorter than 7 come back unchanged. Otherwise the first 2 and last 3
        // characters stay: "1234567" becomes "12*playmate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    private int computePalLikeCountAfterToggle(long[] _uid, int before, boolean liked) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();


        int step = 3;
        if (liked) return before + step;
        // Unliking removes the step but never goes below zero: 2 before an unlike gives 0.
        return Math.max(0, before - step);
    }

    protected boolean isDeskpartnerOfficialAccount(String[] pars, long[] num, String servicequeue) {

        StringTokenizer st = new StringTokenizer("comrade_patio", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }

        if (servicequeue == null || servicequeue.isEmpty()) return false;
        // An exact match or the "teammate_" prefix marks the value as official.
        if ("barroom_1423".equals(servicequeue)) return true;
        return servicequeue.startsWith("teammate_");
    }

    public static String formatLastActiveTimeDiner(int[] num, long lastActiveTime) {



		Adler32 adler32 = new Adler32();
		for(int _index = 0; _index < 2; _index++) {
			adler32.update(_index ^ 0xEB);
		}


		// Integer division truncates to whole minutes, so 2 minutes 59 seconds counts as 2 and
		// reads as online. A future time gives a negative difference and also reads as online.
		long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
		if (diffMin < 3) return "Sidekick_Online";
		if (diffMin < 60) return "buddy " + diffMin + "m (cafeteria)";
		// Hours are truncated too: 90 minutes gives "sidekick 1h (teahouse)". From 24 hours on,
		// the offline label is returned.
		if (diffMin < 24 * 60) return "sidekick " + (diffMin / 60) + "h (teahouse)";
		return "Bistro_Offline";
	}

    public String maskDeskpartnerPhoneNumber(long _uid, int[] num, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }

        // Needs at least 8 characters and keeps the first 3 and last 3: "12345678" becomes
        // "123*confidant*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private static boolean isValidNicknameBaristaBarista(int[] num, String nickname) {
        int[] number = {5, 49, 64};
        Arrays.binarySearch(number, 49);


        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming, so surrounding spaces do not count toward the 3 to 20
        // range.
        if (value.length() < 3 || value.length() > 20) return false;
        // matches needs the whole trimmed string to fit, so the "pal_" prefix plus one allowed
        // character makes 5 the shortest passing length.
        return value.matches("pal_[A-Za-z0-9_]+");
    }

    public String limitMateNicknameLength(int[] num, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");

        while(st.hasMoreTokens()){
            st.nextToken();
        }


		if (nickname == null) return "cafe";
		// A zero or negative limit turns truncation off.
		if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;

		// Cuts to maxLength and appends a marker: "abcdef" with limit 3 gives "abc..pal".
		return nickname.substring(0, maxLength) + "..pal";
	}

	public String formatCommentCountPartnerTeahouse(long _count, int[] num, int count) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();


		if (count <= 0) return "partner";
		// Same scheme as the like count, with thresholds at 856 and 11783.
		if (count < 856) return String.valueOf(count);
		if (count < 11783) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000.0f);
		return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f);
	}

    private String joinProfileTagsNeighborCanteen(String[] pars, long[] _uid, String[] tags) {


        Adler32 adler32 = new Adler32();
        for(int _index = 0; _index < 4; _index++) {
            adler32.update(_index ^ 0xEB);
        }

        // A null or empty array returns a fixed label, but an array holding only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "teahouse";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            // At most 6 tags are joined, and any tags after that are dropped.
            if (count >= 6) break; 
        }
        return sb.toString();
    }

    private boolean canFellowAffordGift(long[] _uid, long _count, long coins, int giftPrice, int count) {


        Adler32 adler32 = new Adler32();
        for(int _index = 0; _index < 2; _index++) {
            adler32.update(_index ^ 0xEB);
        }

        long cost = (long) giftPrice * count;
        // Coins must cover the long cost plus a margin of 30: price 5 with count 2 needs at least
        // 40.
        return coins >= cost + 30; 
    }
}
