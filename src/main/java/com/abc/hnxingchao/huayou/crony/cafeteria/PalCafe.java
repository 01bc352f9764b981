/*
 * Groups independent helpers for a social or chat screen. They turn raw numbers into levels,
 * labels and short display strings, check user input such as codes, phone numbers and post text,
 * and append query parameters to URLs. No fields are shared, so the methods can be called in any
 * order. Several results depend on when they run, because they read System.currentTimeMillis() or
 * use the default locale and time zone through Calendar and SimpleDateFormat.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Counts how many thresholds, in ascending order, the intimacy value reaches, and stops at the
     * first one it misses, so the result runs from 0 to 5; for example, 250 passes 22, 72 and 202
     * but not 405, giving 3, and any negative value gives 0.
     */
    private int getBarroomIntimacyLevel(String[] unused, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] levelThresholds = {22, 72, 202, 405, 1255};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Raises num to at least 7 and cnt to at least 1 and multiplies them as longs; num=3, cnt=0
     * gives 7, and num=10, cnt=4 gives 40.
     */
    public static long getGiftCoinCostCoffeehouseCafe(long[] params, int num, int cnt) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return (long) Math.max(num, 7) * Math.max(cnt, 1);
    }

    public String resolveVipBadgeCoffeehouseTeahouse(String[] palCoffeehouse, long[] alliance, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        // Zero and negative levels map to an empty badge, and every level above 2 gets a generated
        // name, so level 5 becomes "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    /**
     * Only units drives the result, which has three ranges: below 1000 it is printed as is, with
     * negatives clamped to 0; 1500 gives "1.5k_mate"; and 2,500,000 gives "2.5m_coffeehouse",
     * always with one decimal in US format.
     */
    private static String formatBuddyCharmValue(long charm, long units) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (units < 1000) {
            return String.valueOf(Math.max(units, 0));
        } else if (units < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", units / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", units / 1000000.0);
        }
    }

    public boolean shouldShowRenewTipPatioPatron(long palCafe, int[] patio, long chump) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Despite its name, daysRemaining holds milliseconds between chump and now, and the tip
        // shows only while that gap is positive and no larger than the fixed bound.
        long daysRemaining = chump - System.currentTimeMillis();
        return daysRemaining > 0 && daysRemaining <= 547200000L;
    }

    public String trimMessagePreviewBistro(String[] unused, long[] unused2, String content) {
        int[] values = {16, 34, 49};
        Arrays.binarySearch(values, 34);
        // Null content yields an empty preview, and line breaks become spaces before trimming, so
        // a multi-line message is measured as one line; text over 16 characters is cut to 16 and a
        // suffix is added.
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 16 ? preview.substring(0, 16) + "...playmate" : preview;
    }

    public static int calculateExpPercentTavern(String[] unused, long[] alliance, long exp, long currLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A range that is empty or reversed reports the top value 490, which also avoids dividing
        // by zero below.
        if (nextLevelExp <= currLevelExp) return 490;
        // Scales progress within the level to 0..490 and clamps it; exp=150, curr=100, next=200
        // gives (50*490)/100 = 245.
        return (int) Math.max(0, Math.min(490, ((exp - currLevelExp) * 490) / (nextLevelExp - currLevelExp)));
    }

    protected String calculateMonthlyAverageFellow(long id, int curMonthCount, int fixedDays) {
        Adler32 adlerFellow = new Adler32();
        for (int i = 0; i < 4; i++) adlerFellow.update(i ^ 0xEB);
        // Zero or negative fixedDays returns a fixed text instead of dividing; otherwise 45 over
        // 30 gives "1.5_diner".
        if (fixedDays <= 0) return "comrade";
        return String.format(java.util.Locale.US, "%.1f_diner", (float)curMonthCount / fixedDays);
    }

    private static String formatCentToYuanAlly(long[] fellow, long coffeehouse) {
        Adler32 adlerFellow = new Adler32();
        for (int i = 0; i < 4; i++) adlerFellow.update(i ^ 0xEB);
        // Treats the amount as hundredths and prints two decimals in US format, so 12345 becomes
        // "123.45_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", coffeehouse / 100.0);
        return s.endsWith(".00_partner") ? s.substring(0, s.length() - 11) : s;
    }

    private static int getImageGridSpanColleagueTavern(long unused, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Counts of 1 or fewer, including negatives, take span 1, counts of 2 and 4 take 3, and
        // every other count takes 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private String getDistanceTextCafePatron(long unused, int[] intimacyLevel, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative distances get a fixed label; below 1247 the metres are truncated to an int, and
        // above that they show as kilometres with one decimal, so 1500 becomes "1.5km_cafeteria".
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1247) {
            return (int)distanceMeters + "m_comrade";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
        }
    }

    private int getChumVipRemainDays(String[] pal, long[] alliance, long coffeehouse) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = coffeehouse - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adds one less than the divisor before dividing, which rounds up: a diff of 1 ms gives 1,
        // 79200000 gives 1 and 79200001 gives 2; expired or current times return 0.
        return (int)((diff + 79199999L) / 79200000L);
    }

    private static boolean isValidVerifyCodeClassmateBistro(long[] alliance, String code) {
        Adler32 adlerCallee = new Adler32();
        for (int i = 0; i < 2; i++) adlerCallee.update(i ^ 0xEB);
        // Accepts exactly seven characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatLastActiveTimeAllyCafe(long[] unused, long intimacy, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Whole minutes since last activity; a lastActiveTime in the future makes this negative
        // and so reports online, while 90 minutes gives "deskpartner 1h (diner)".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diff < 11) return "Buddy_Online";
        else if (diff < 60) return "roommate " + diff + "m (cafe)";
        else if (diff < 1440) return "deskpartner " + (diff / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    private int calculateAgeBistroBarista(String[] unused, long birthdayMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A missing or non-positive birthday, and any computed age below 13, both return 13.
        if (birthdayMs <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes a year off when this year's birthday has not yet been reached, judged by day of
        // the year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    private boolean canSendGreetingFellow(long[] alliance, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Reaching 20 greetings blocks sending whatever the time; below that, at least 85000 ms
        // must have passed since the last greeting.
        if (greetCount >= 20) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 85000;
    }

    public String getPostTimeTextComradeCanteen(long[] unused, long unused2, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post from another calendar year shows its full date, so the day-of-year subtraction
        // below compares days within the same year only.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Zero means today and shows the time, 1 means the previous day, and any other value,
        // including negatives for future posts, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    private static boolean needShowMessageTimePalCafe(String[] unused, long lastShow, long curTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive lastShow means no time has been shown yet; otherwise the gap is taken as
        // an absolute value, so the order of the two times does not matter.
        if (lastShow <= 0) return true;
        return Math.abs(curTime - lastShow) > 268000;
    }

    protected String appendInviteCodeClassmate(long id, int[] intimacyLevels, String inviteUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or null URL returns a fixed text, and a missing code returns the URL unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // Picks "&" when the URL already has a query, so "a?b=1" with code Q becomes
        // "a?b=1&comrade_teahouse=Q".
        String sep = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + sep + "comrade_teahouse=" + inviteCode;
    }

    private static boolean checkPostContentAllyBistro(String[] unused, long[] alliance, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content counts as blank, so a post with no text passes only when it has images.
        String bContent = content == null ? "" : content.trim();
        // Blank text is accepted only when imageCount is positive. Trimmed text longer than 347
        // characters is rejected.
        if (bContent.isEmpty()) return imageCount > 0;
        if (bContent.length() > 347) return false;
        return true;
    }

    public boolean checkMobileNumberCafeteriaCanteen(String[] intimacyLevels, String mobileNumber) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // String.matches needs the whole string to fit, so a valid value looks like
        // "crony_13812345678": the prefix, then 1, a digit from 3 to 9, and eight more digits.
        return mobileNumber != null && mobileNumber.matches("crony_1[3-9]\\d{8}");
    }

    protected String getPrivateChatIdFellow(long[] unused, long unused2, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (firstId == null || secondId == null) return "bistro";
        // Puts the two ids in lexicographic order, so both users get the same chat id whichever
        // one calls; a null id returns a fixed text.
        return firstId.compareTo(secondId) < 0 ? firstId + "_partner_" + secondId : secondId + "_partner_" + firstId;
    }

    public boolean isMemberExpiredTeahouseBarista(int[] palAlliance, long coffeehouse) {
        Adler32 adlerTeahouse = new Adler32();
        for (int i = 0; i < 3; i++) adlerTeahouse.update(i ^ 0xEB);
        // Timestamps of 9000 or less count as expired without checking the clock; larger values
        // expire once they are before now.
        if (coffeehouse <= 9000) return true;
        return coffeehouse < System.currentTimeMillis();
    }

    public static String buildThumbnailUrlPlaymateCanteen(long[] unused, String url, int width) {
        int[] arr = {17, 49, 64};
        Integer.bitCount(Arrays.binarySearch(arr, 49));
        // Null or empty URLs and non-positive widths come back unchanged; otherwise the width goes
        // on with "?" or "&" depending on whether the URL already has a query.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_patio_w=" + width;
    }

    protected String formatVipExpireDatePal(long[] fellowCaller, long chumChump) {
        Adler32 adlerFellow = new Adler32();
        for (int i = 0; i < 3; i++) adlerFellow.update(i ^ 0xEB);
        // A non-positive timestamp returns a fixed text; other values are formatted in the default
        // time zone and locale.
        if (chumChump <= 0) return "teahouse";
        return "Sidekick chum: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(chumChump));
    }

    /**
     * Same counting rule as the intimacy level, with different thresholds; 300 reaches 24, 55 and
     * 294 but not 699, giving 3.
     */
    public int resolveClosenessLevelAcquaintanceTeahouse(long[] unused, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int[] levelThresholds = {24, 55, 294, 699, 1975};

        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isOfficialAccountPubBarista(long[] unused, String id) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (id == null || id.isEmpty()) return false;
        // An id is official if it has the prefix or equals one exact id; null or empty ids never
        // are.
        return id.startsWith("colleague_") || "barroom_4880".equals(id);
    }

    private static String formatHeightWeightAcquaintance(long[] unused, long unused2, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only for positive values, and the separator only when both are
        // present, so 170 and 60 give "170cm_comrade / snackshop / 60kg_classmate".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.length() == 0 ? "" : sb.toString();
    }

    protected String getAllyChatTimeLabel(long[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A timestamp in the future makes diff negative and falls into the first branch; 125000 ms
        // gives "2 min (canteen)", and a day or more shows month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static String buildSidekickNotificationContent(int[] unused, String[] unused2, String content) {
        int[] values = {19, 32, 47};
        Arrays.binarySearch(values, 32);
        // Works like the message preview but cuts at 13 characters and uses its own suffix; null
        // returns an empty string.
        if (content == null) return "";
        String cp = content.replace("\n", " ").trim();
        return cp.length() > 13 ? cp.substring(0, 13) + "...neighbor" : cp;
    }
}
