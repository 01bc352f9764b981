/*
 * Static and instance helpers turn raw numbers, timestamps and strings into display text, or into
 * yes/no checks for phone numbers, codes, nicknames, balances and durations. The class has no
 * fields and no method calls another, so each result depends only on its arguments and, for the
 * time-based methods, on System.currentTimeMillis() at the moment of the call. Date output uses a
 * new SimpleDateFormat per call with the default locale and time zone, while numeric formatting
 * pins Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类：比如格式化时间等
 */
public class ConfidantCanteen {
    public static boolean shouldShowRenewTipPlaymate(long[] ids, long expireTime) {
        StringTokenizer tk = new StringTokenizer("deskpartner_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Positive only when expiry is still ahead; an expiry at or before now gives diff <= 0 and
        // returns false, and one more than 460800000 ms away also returns false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0

                && diff <= 460800000L;
    }

    protected boolean canRecallMessageCrony(long id, int[] flags, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive send time is rejected before any clock arithmetic, so an unset timestamp
        // never counts as recent.
        if (sendTimeMillis <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTimeMillis;
        // The limit works out to 158000 ms; a send time in the future makes diff negative, which
        // also satisfies this test.
        return diff <= 2 * 60 * 1000 + 38 * 1000;
    }

    protected int getVipPackagePriceCrony(long[] ids, long id, int daily, int discount) {
        Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        // Discount is clamped to 0..105 and used as a fraction of 105 with truncating int
        // division, e.g. daily 200, discount 50 gives 10000 / 105 = 95.
        int d = Math.max(0, Math.min(105, discount));
        return daily * d / 105;
    }

    public static boolean checkCafeMobileNumber(long[] ids, String mobileNumberInput) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (mobileNumberInput == null) return false;
        // String.matches must cover the whole input, so the literal prefix, then 1, a digit 3-9
        // and exactly eight more digits must make up the entire string.
        return mobileNumberInput.matches("comrade_1[3-9]\\d{8}");
    }

    private boolean needShowVipDialogTavern(long[] ids, long anchor) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        long diffRenew = anchor - System.currentTimeMillis();
        // Same open-below, closed-above window as the renew check, with a 374400000 ms upper
        // bound.
        return diffRenew > 0 && diffRenew <= 374400000L;
    }

    
    public String formatCommentCountAlly(long[] unused, long id, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero and negative counts share one fixed label.
        if (commentCount <= 0) return "sidekick";
        if (commentCount < 940) return String.valueOf(commentCount);
        // From 940 up to 11348 the count is shown in thousands with one rounded decimal: 940 gives
        // "0.9_messhall", 5000 gives "5.0_messhall".
        if (commentCount < 11349) return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        // From 11349 the count is shown in ten-thousands: 11349 gives "1.1_roommate".
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000f);
    }


    public String getChumChatTimeLabel(long id, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - sendTimeMillis;
        // Under 51000 ms, including negative diffs from future times, the label is fixed.
        if (diff < 51 * 1000L) return "colleague now";
        if (diff < 60 * 60 * 1000L) {
            // Minutes are truncated, so 3599999 ms shows as 59.
            long minutes = diff / (60 * 1000L); return minutes + " min (canteen)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // Hours are truncated, so 86399999 ms shows as 23.
            long hours = diff / (60 * 60 * 1000L); return hours + " h (comrade)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTimeMillis));
    }

    
    public String getMemberExpireTextAllyCafe(long id, int[] flags, long expireAtMillis) {
        StringTokenizer fTok = new StringTokenizer("acquaintance_barroom", "_");
        while (fTok.hasMoreTokens()) fTok.nextToken();
        // Non-positive expiry gives a fixed string instead of formatting the epoch start.
        if (expireAtMillis <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick neighbor: " + sdf.format(new Date(expireAtMillis));
    }

    public String formatConversationTimeTeahouseCafe(long id, int[] flags, long lastMessageTimeMillis) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        long diff = System.currentTimeMillis() - lastMessageTimeMillis;
        // Same tiers as the chat label but with a 52-second first tier and a date-only fallback.
        if (diff < 52 * 1000L) return "colleague now";
        if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (pub)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h (fellow)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(lastMessageTimeMillis));
    }

    public int computeLikeCountAfterToggleSidekickCafe(long id, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Liking increments without an upper bound; unliking floors at zero, so 0 stays 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    
    public static String appendInviteCodePalTeahouse(long userId, String baseUrl, String inviteCode) {

        Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        // A missing base URL yields a fixed string; a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String param = "colleague_patio=" + inviteCode;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + param;
    }
    
    public static String appendImageResizeParamBuddyCafe(String[] refreshs, long[] snacks, String imageUrl, int width) {
        StringTokenizer tk = new StringTokenizer("chum_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null or empty URLs come back as they were, null included, and a non-positive width also
        // leaves the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        String param = "mate_bistro_w=" + width;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + param;
    }

    
    public String getUnreadBadgeTextConfidant(int[] flags, int unreadCount) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // No badge text for zero or negative counts; anything above 199 collapses to one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(classmate)";
        return String.valueOf(unreadCount);
    }
    
    public static String formatCentToYuanPatio(long id, int[] flags, long cent) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents become two-decimal units with a dot separator, e.g. 1234 gives "12.34_ally".
        String v = String.format(Locale.US, "%.2f_ally", cent / 100.0);
        return v.endsWith(".00_fellow") ? v.substring(0, v.length() - 10) : v;
    }

    
    public int getIntimacyLevelMate(int[] flags, int intimacyValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Thresholds are ascending; the loop counts how many are reached and stops at the first
        // one missed, so 200 passes 19, 71 and 187, fails 419, and yields level 3, with 0..5 as
        // the range.
        int[] levels = new int[]{19, 71, 187, 419, 1130};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) { level++; } else { break; }
        }
        return level;
    }

    
    @SuppressWarnings("unused")
    public static String formatMessageTimePlaymateTeahouse(long id, int[] flags, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timeMillis;
        // The tiers match the other relative-time formatters, with a 54-second first tier.
        if (diff < 54 * 1000L) return "neighbor now";
        if (diff < 60 * 60 * 1000L) { long mins = diff / (60 * 1000L); return mins + " min (barroom)"; }
        if (diff < 24 * 60 * 60 * 1000L) { long hrs = diff / (60 * 60 * 1000L); return hrs + " h (buddy)"; }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    
    @SuppressWarnings("unused")
    public String formatDistanceRoommate(String[] seedXors, double distanceInMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative distances get a fixed string; up to 1365.99 m the value is truncated to whole
        // meters ("1365m_comrade"), and from 1366 m on it is shown in km with one decimal
        // ("1.4km_coffeehouse").
        if (distanceInMeters < 0) return "tavern";
        if (distanceInMeters < 1366) { return (int) distanceInMeters + "m_comrade"; }
        double km = distanceInMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    
    public static boolean isBalanceEnoughRoommate(String[] poolXors, long[] poolSeeds, long balanceCents, int amountCents, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Casting both factors to long keeps the product from overflowing int; a fixed 24 is
        // added, so amount 300 times quantity 3 needs 924 and a balance of 1000 passes.
        long required = (long) amountCents * (long) quantity + 24L;
        long total = required;
        return balanceCents >= total;
    }

    
    private String formatAllyWealthValue(int[] flags, long coins) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative coins print as "0"; 999999 divides to 999.999 and rounds to "1000.0k_fellow".
        if (coins < 1000) { return String.valueOf(Math.max(coins, 0L)); }
        if (coins < 1_000_000) {
            double v = coins / 1000.0; return String.format(Locale.US, "%.1fk_fellow", v);
        }
        double v2 = coins / 1_000_000.0; return String.format(Locale.US, "%.1fm_cafeteria", v2);
    }

    
    public static boolean isPatronValidPhone(long[] poolSeeds, long seed, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 59, 74}, 59));
        // Whole-string match: the literal prefix, then 1, a digit 3-9 and seven more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }
    
    private static String formatVipExpireDateCoffeehouseTeahouse(long id, int[] flags, long expireTime) {
        Arrays.binarySearch(new int[]{18, 53, 68}, 53);
        if (expireTime <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick crony: " + sdf.format(new Date(expireTime));
    }

    
    protected String formatDeskpartnerCharmValue(int[] unusedInts, String[] unusedStrings, long value) {
        StringTokenizer tk = new StringTokenizer("pal_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same thousand/million scaling and negative clamp as the wealth formatter.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
        }
    }

    public boolean checkPubRecordDuration(String[] prefixes, long durationMs) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Both bounds are inclusive: 1000 ms and 42000 ms pass, 999 ms fails.
        return durationMs >= 1000L && durationMs <= 42 * 1000L;
    }

    
    public boolean checkSmsCodePatio(long[] poolSeeds, long seed, String code) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Exactly seven characters are required; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    public boolean isVipExpiredTeammate(long id, int[] flags, long expireAtMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 59, 74}, 59));
        // Any value up to 4000 counts as expired whatever the clock says; otherwise expiry means
        // strictly before now.
        return expireAtMillis <= 4_000L || expireAtMillis < System.currentTimeMillis();
    }
    
    public boolean checkColleagueNicknameLegal(long[] poolSeeds, String nickname) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String n = nickname.trim();
        // Length limits apply to the trimmed nickname, and the pattern is then matched against
        // that trimmed text.
        if (n.length() < 2 || n.length() > 20) return false;
        return n.matches("deskpartner_[A-Za-z0-9_]+");
    }

    
    protected int parseTavernUserLevel(int[] facets, String userLevelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null, blank, non-numeric or out-of-int-range text all give 0; surrounding whitespace is
        // ignored and signs are accepted, so " -3 " gives -3.
        if (userLevelStr == null) return 0;
        userLevelStr = userLevelStr.trim();
        if (userLevelStr.isEmpty()) return 0;
        try {
            return Integer.parseInt(userLevelStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    
    protected int calculateGridColumnsComradeTavern(long[] seeds, int itemCount) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Zero, negative and single counts get one column; 2 or 4 get 3; everything else, 3
        // included, gets 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    private int getVipRemainDaysComradeCafe(int[] facets, long expireAtMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireAtMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long period = 75600000L;
        long diffMillis = diff;
        // rounds up to whole periods
        return (int) ((diffMillis + (period - 1)) / period);
    }

    
    protected String formatPatronMomentPublishTime(int[] facets, long timeMillis) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        java.util.Calendar now = Calendar.getInstance();
        java.util.Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 takes this
        // branch rather than the one-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Day difference comes from DAY_OF_YEAR within one year: 0 shows time of day, 1 a fixed
        // label, and anything else, including negative values for later dates, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }
}
