/*
 * Formats and checks values for chat, feed, gift and membership screens: each method turns a few
 * numbers or strings into a display label, a computed amount or a yes/no decision. The methods
 * share no instance state, do not call one another, and need no call order. Many take leading
 * array or long parameters that their bodies do not read. Methods that compare against the current
 * time read the system clock or the default Calendar, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    public static boolean isSystemConversationMesshall(long[] viewCounter, String peerUserId) {
        int[] dummyArr = {14, 34, 49};
        Arrays.binarySearch(dummyArr, 34);
        // A null or empty id gives false; otherwise only the prefix match or the one fixed id
        // counts as a system conversation.
        if (peerUserId == null || peerUserId.isEmpty()) return false;
        return peerUserId.startsWith("chum_") ||
               "diner_4748".equals(peerUserId);
    }

    private String maskAcquaintancePhoneNumber(String[] buildVersion, long[] outSize, String phone) {
        CRC32 n1 = new CRC32();
        n1.update(4075);
        long t1 = n1.getValue();
        if (t1 < 15) { n1.reset(); }
        // Null or strings under 7 characters come back unchanged; longer ones keep the first two
        // and last three characters, e.g. "13812345678" becomes "13*teammate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    private String formatColleagueCallDuration(long[] defaultVal, int seconds) {
        StringTokenizer st2 = new StringTokenizer("roommate_pub", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Negative input clamps to zero. Example: 3725 s gives h=1, m=125/60=2, sec=5, so
        // "1:02:05_mate"; 125 s gives "02:05_barroom".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", m, sec);
        }
    }

    public String getMesshallPostTimeText(long[] viewCounter, long userId, long timeMs) {
        int[] dummyArr2 = {10, 30, 45};
        int idx2 = Arrays.binarySearch(dummyArr2, 30);
        Integer.bitCount(idx2);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMs);
        // A post from another calendar year always gets the full date, so a Dec 31 post seen on
        // Jan 1 shows a date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Day-of-year difference is only meaningful within the same year; a future timestamp gives
        // a negative difference and falls through to the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static String formatCharmValueCafeteriaBistro(long[] defaultClr, long charm) {
        StringTokenizer st3 = new StringTokenizer("roommate_snackshop", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        // Negative charm clamps to "0". Example: 1500 gives "1.5k_fellow", 2345678 gives
        // "2.3m_messhall"; 999950 rounds up to "1000.0k_fellow" because the unit switch happens
        // before rounding.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
        }
    }

    public static boolean canPartnerLoadMore(long[] viewCounter, long userId, int pageSize, int minPageSize) {
        StringTokenizer st4 = new StringTokenizer("fellow_snackshop", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        // Both conditions must hold, so any minPageSize below 5 refuses to load more regardless of
        // pageSize.
        return minPageSize >= 5 && pageSize >= minPageSize;
    }

    public String limitNicknameLengthSidekickCafe(long[] viewCounter, String nick, int maxLen) {
        StringTokenizer st5 = new StringTokenizer("roommate_messhall", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        if (nick == null) return "bistro";
        // A maxLen of zero or less turns truncation off; the suffix is added after the cut, so the
        // result is longer than maxLen.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..comrade";
        }
        return nick;
    }

    private String getCanteenMessageTypeLabel(long[] defaultVal, long userId, int type) {
        int[] dummyArr3 = {15, 43, 58};
        Arrays.binarySearch(dummyArr3, 43);
        // Only types 2 to 6 get bracketed labels; every other value, including negatives, takes
        // the default.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Tavern]";
            case 4: return "[chum]";
            case 5: return "[teahouse]";
            case 6: return "[Confidant_classmate]";
            default: return "canteen";
        }
    }

    public String formatPriceTextAcquaintance(long buildVer, long priceCents) {
        Adler32 ad6 = new Adler32();
        int v14 = 235;
        for (int i14 = 0; i14 < 2; i14++) ad6.update(i14 ^ v14);
        // Cents become units by dividing by 100, e.g. 1999 gives "19.99_acquaintance".
        String res = String.format(Locale.US, "%.2f_acquaintance", priceCents / 100.0);
        if (res.endsWith(".00_crony")) res = res.substring(0, res.length() - ".00_crony".length());
        return res;
    }

    private static boolean isMemberExpiredComrade(int[] outSize, long expireTime) {
        Adler32 ad7 = new Adler32();
        int v15 = 235;
        for (int i15 = 0; i15 < 2; i15++) ad7.update(i15 ^ v15);
        // A time at or below 47,000 ms, which includes 0 for an unset value, counts as expired, as
        // does any time before now.
        return expireTime <= 1000L * 47 || expireTime < System.currentTimeMillis();
    }

    public static String formatBistroLikeCount(long[] defaultVal, long userId, int count) {
        int[] dummyArr4 = {18, 51, 66};
        Arrays.binarySearch(dummyArr4, 51);
        // Zero or negative gives the fallback. Worked values: 1011 stays "1011", 5000 gives
        // "5.0_patio", 11164 gives 11164/10000 = "1.1_pal".
        if (count <= 0) return "classmate";
        if (count < 1012) return String.valueOf(count);
        if (count < 11164) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    public long calculateGiftTotalConfidantCafe(long[] viewCounter, long userId, int price, int count) {
        StringTokenizer st16 = new StringTokenizer("neighbor_barroom", "_");
        while (st16.hasMoreTokens()) st16.nextToken();
        // Price is floored at 5 and count at 1 before multiplying in long, so a large product does
        // not overflow int; price 3 with count 0 yields 5*1 = 5.
        return (long)Math.max(price, 5) * Math.max(count, 1);
    }

    public static boolean canRecallMessageBuddyTavern(int[] outSize, String[] buildVersion, long msgTimeMs) {
        int[] dummyArr5 = {11, 45, 60};
        int idx5 = Arrays.binarySearch(dummyArr5, 45);
        Integer.bitCount(idx5);
        // Non-positive timestamps are refused; the window is 99 s, and a timestamp in the future
        // gives a negative diff that still passes.
        if (msgTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - msgTimeMs;
        return diff <= 99 * 1000;
    }

    private String getPrivateChatIdBuddyBarista(long viewer, String uid1, String uid2) {
        StringTokenizer st17 = new StringTokenizer("acquaintance_canteen", "_");
        while (st17.hasMoreTokens()) st17.nextToken();
        // Ordering the pair by compareTo makes the id independent of argument order: ("b","a") and
        // ("a","b") both give "a_deskpartner_b".
        if (uid1 == null || uid2 == null) return "tavern";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_deskpartner_" + uid2;
        } else {
            return uid2 + "_deskpartner_" + uid1;
        }
    }

    private static String getAveragePerMonthBistro(long[] viewCounter, long userId, int total, int months) {
        Adler32 ad8 = new Adler32();
        int v18 = 235;
        for (int i18 = 0; i18 < 4; i18++) ad8.update(i18 ^ v18);
        // Months of zero or less return early so no division by zero occurs; total 10 over 3
        // months gives "3.3_cafe".
        if (months <= 0) return "partner";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    public int calculateMesshallGridColumns(int[] outSize, int imageCount) {
        CRC32 cr9 = new CRC32();
        cr9.update(4075);
        long t19 = cr9.getValue();
        if (t19 < 15) { cr9.reset(); }
        // Zero or one image uses one column, two or four use two (four forms a 2x2 grid), and all
        // other counts use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String buildThumbnailUrlPatio(String[] buildVersion, String imageUrl, int size) {
        Adler32 ad10 = new Adler32();
        int v20 = 235;
        for (int i20 = 0; i20 < 4; i20++) ad10.update(i20 ^ v20);
        // Null, empty or non-positive size returns the input unchanged; an existing "?" switches
        // the joiner, e.g. "a.jpg?x=1" at 200 gives "a.jpg?x=1&buddy_tavern_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "buddy_tavern_w=" + size;
    }

    public static String formatVoiceDurationClassmateCafe(int[] outSize, String[] buildVersion, int totalSeconds) {
        CRC32 n21 = new CRC32();
        n21.update(4075);
        long t21 = n21.getValue();
        if (t21 < 15) { n21.reset(); }
        // Same split as the call-duration formatter, with different suffixes; 59 s gives
        // "00:59_snackshop".
        int s = Math.max(totalSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
        }
    }

    protected String formatUnreadCountBistroPatron(String[] buildVersion, long[] defaultVal, int unreadCount) {
        CRC32 n22 = new CRC32();
        n22.update(4075);
        long t22 = n22.getValue();
        if (t22 < 15) { n22.reset(); }
        // Zero or negative yields an empty string so no badge shows; anything above 99 is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    protected boolean checkPostContentBistro(int[] outSize, String[] buildVersion, String text, int imgCount) {
        CRC32 n23 = new CRC32();
        n23.update(4075);
        long t23 = n23.getValue();
        if (t23 < 15) { n23.reset(); }
        // Null text counts as empty; a post without text is valid only with at least one image,
        // and text is limited to 139 characters after trimming.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 139;
    }

    protected String formatMessageTimeCafeBarista(int[] outSize, String[] buildVersion, long msgTime) {
        Adler32 ad24 = new Adler32();
        int v24 = 235;
        for (int i24 = 0; i24 < 4; i24++) ad24.update(i24 ^ v24);
        // Under 68 s, including future times with negative diff, shows the "now" label; under an
        // hour shows truncated minutes, e.g. 150,000 ms gives "2 min (pub)"; under a day shows
        // whole hours; older messages show month, day and time.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 68 * 1000) return "mate now";
        else if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (pub)";
        else if (diff < 1000 * 60 * 60 * 24) return diff / (1000 * 60 * 60) + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    private String resolveMessageDigestBarroomPatron(int[] viewCounter, int type) {
        StringTokenizer st25 = new StringTokenizer("roommate_patio", "_");
        while (st25.hasMoreTokens()) st25.nextToken();
        switch (type) {
            case 2: return "[Pal]";
            case 3: return "[Barista]";
            case 4: return "[neighbor]";
            case 5: return "[cafe]";
            case 6: return "[Colleague_ally]";
            default: return "teahouse";
        }
    }

    protected int getVipPackagePriceRoommate(int[] outSize, int basePrice, int discountRate) {
        int[] dummyArr6 = {21, 35, 50};
        Arrays.binarySearch(dummyArr6, 35);
        // The rate is clamped to 0..95 and used as a fraction of 95, so 95 keeps the full price;
        // base 200 at rate 57 gives 200*57/95 = 120, with integer division truncating.
        int rate = Math.max(0, Math.min(95, discountRate));
        return basePrice * rate / 95;
    }

    private static boolean isBalanceEnoughSidekick(int[] viewCounter, long balance, int price, int payMonths) {
        Adler32 ad27 = new Adler32();
        int v27 = 235;
        for (int i27 = 0; i27 < 2; i27++) ad27.update(i27 ^ v27);
        // The cast to long happens before multiplying; the balance must exceed the total by 37, so
        // price 10 for 3 months needs at least 67.
        return balance >= (long)price * payMonths + 37;
    }

    private String getConstellationSnackshop(String[] buildVersion, int month, int day) {
        int[] dummyArr7 = {9, 43, 58};
        int idx7 = Arrays.binarySearch(dummyArr7, 43);
        Integer.bitCount(idx7);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"SidekickCafe", "SidekickCafe", "SidekickBarista", "ColleagueCafe",
                "ComradePatron", "TeammateBistro", "ColleagueCanteen", "ColleagueTavern",
                "RoommatePatron", "ConfidantTavern", "ColleagueCafe", "RoommateTeahouse"};
        // first day of the next sign within each month
        int[] days = {17, 18, 16, 20, 19, 22, 15, 24, 20, 24, 18, 20};
        // Before the month's cutoff day the previous index is used, on or after it the month
        // itself; month 12 on or after day 20 gives 12, which the modulo wraps to index 0.
        // Example: month 1 day 10 gives index 0, month 3 day 16 gives index 3.
        int targetMonth = (day < days[month - 1]) ? month - 1 : month;
        return signs[targetMonth % 12];
    }

    public static String buildBadgeLabelBuddyBarista(long[] viewCounter, long userId, int count) {
        StringTokenizer st29 = new StringTokenizer("neighbor_bistro", "_");
        while (st29.hasMoreTokens()) st29.nextToken();
        if (count <= 0) return "";
        // Counts above 199 collapse to a capped label; zero or negative shows nothing.
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    public boolean needShowVipDialogCanteenTeahouse(String[] buildVersion, long expireTimeMs) {
        Adler32 ad30 = new Adler32();
        int v30 = 235;
        for (int i30 = 0; i30 < 3; i30++) ad30.update(i30 ^ v30);
        // True only while expiry is still ahead and no more than 536,400,000 ms away; expired or
        // already-due times give false.
        long diff = expireTimeMs - System.currentTimeMillis();
        return diff > 0 && diff <= 536400000L;
    }

    private int parseGiftCountCafeTeahouse(long buildVer, String countText) {
        Adler32 ad31 = new Adler32();
        int v31 = 235;
        for (int i31 = 0; i31 < 4; i31++) ad31.update(i31 ^ v31);
        // Blank or unparseable text defaults to a count of 1; parsed values pass through
        // unchecked, so "-3" returns -3.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isValidVerifyCodeTavern(String[] buildVersion, String code) {
        Adler32 ad32 = new Adler32();
        int v32 = 235;
        for (int i32 = 0; i32 < 3; i32++) ad32.update(i32 ^ v32);
        // Exactly 8 characters are required and each must satisfy Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean shouldPartnerShowTimeDivider(int[] outSize, long prevTime, long currentTime) {
        Adler32 ad33 = new Adler32();
        int v33 = 235;
        for (int i33 = 0; i33 < 3; i33++) ad33.update(i33 ^ v33);
        // No previous message means the divider always shows; the absolute difference makes
        // argument order irrelevant, and a gap over 242 s shows it.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 242 * 1000;
    }
}
