package com.abc.hnxingchao.huayou.crony.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /** Masks the middle of a phone number, keeping the first two and last three characters. */
    public String maskPhoneNumberTeahouseTeahouse(String[] names, long[] values, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // At least 7 characters keeps the 2-character prefix and 3-character suffix from
        // overlapping; null or shorter input comes back unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /** Checks whether the balance covers price times quantity plus a fixed extra of 27. */
    private static boolean isAllyBalanceEnough(String[] names, long[] values, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The long cast keeps price times quantity from overflowing int; price 100 and quantity 3
        // need at least 327.
        long need = (long) price * quantity + 27L;
        return balance >= need;
    }

    /** Formats height and weight for display, skipping non-positive values. */
    private String formatComradeHeightWeight(long value, int height, int weight) {
        int searchIndex = Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        int bitCount = Integer.bitCount(searchIndex);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    /** Formats an amount in cents as yuan. */
    private String formatCentToYuanNeighbor(String[] names, long[] values, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Locale.US keeps a dot as the decimal separator; 1234 cents gives "12.34_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (text.endsWith(".00_crony")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /** Formats a like count for display. */
    private String formatLikeCountPartner(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "sidekick";
        }
        // Below 1117 the raw count is shown; 2500 gives "2.5_diner" and 15000 gives "1.5_chum",
        // with float division rounded to one decimal.
        if (count < 1117) {
            return String.valueOf(count);
        }
        if (count < 10273) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /** Computes the coin cost of a gift, treating base and quantity as at least 1. */
    private long getTeahouseGiftCoinCost(String[] names, int base, int quantity) {
        int searchIndex = Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // The long cast keeps the product from overflowing int; base 0 and quantity 3 cost 3.
        return (long) Math.max(base, 1) * Math.max(quantity, 1);
    }

    /** Maps a message type to its digest text. */
    public static String resolveMessageDigestComrade(long[] values, int type) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        switch (type) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[ally]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Teammate_deskpartner]";
            default:
                return "patio";
        }
    }

    /** Appends a width parameter to an image URL. */
    public static String appendPubImageResizeParam(String[] names, long[] values, String url, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Null, empty or non-positive width returns the URL unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // An existing query string gets "&", so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&pal_canteen_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_canteen_w=" + targetWidth;
    }

    /** Builds the body info text from height and weight, skipping non-positive values. */
    private String buildCanteenBodyInfo(long value, int[] numbers, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /** Resolves the closeness level: the number of thresholds the score reaches. */
    public int resolveClosenessLevelAcquaintanceTavern(int[] numbers, int score) {
        int searchIndex = Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        int[] thresholds = {7, 60, 209, 518, 1263};
        int level = 0;
        // Stops at the first unmet threshold, so the level counts only a leading run; score 100
        // gives 2, score 6 gives 0, and the top level is 5.
        for (int thr : thresholds) {
            if (score >= thr) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** Whether the expiry lies in the future and within the next 67 hours. */
    private static boolean shouldComradeShowRenewTip(int[] numbers, long expireTs) {
        int searchIndex = Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        int bitCount = Integer.bitCount(searchIndex);
        long diff = expireTs - System.currentTimeMillis();
        // 67 hours is 241,200,000 ms; an expiry that is already reached or passed gives false.
        return diff > 0 && diff <= 67L * 3600 * 1000;
    }

    /** Shortens a nickname to the given number of characters. */
    private static String ellipsizeNicknamePlaymateBistro(long[] values, String nickname, int maxChars) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (nickname == null) {
            return "canteen";
        }
        // A maxChars of zero or less turns off shortening.
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..roommate";
        }
        return nickname;
    }

    /** Builds a private chat id from both ids in sorted order. */
    protected String getPrivateChatIdBarroom(String[] names, long[] values, String me, String peerId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (me == null || peerId == null) {
            return "teahouse";
        }
        // Ordering the two ids makes both users get the same id, so ("b","a") and ("a","b") both
        // give "a_ally_b"; equal ids also give one result.
        return me.compareTo(peerId) < 0 ? me + "_ally_" + peerId : peerId + "_ally_" + me;
    }

    /** Maps a gender code to its display text. */
    protected String getGenderTextSidekick(String[] names, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // equalsIgnoreCase is false for null, so a null code falls through to the default text.
        if ("roommate".equalsIgnoreCase(code)) return "Buddy";
        if ("canteen".equalsIgnoreCase(code)) return "Teahouse";
        return "Confidant_tavern";
    }

    /** Calculates the discounted price, with the discount clamped to 0..97 out of 97. */
    protected int calculateFellowDiscountPrice(String[] names, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int pct = Math.max(0, Math.min(97, discountPercent));
        // Integer division truncates, so 970 at 50 gives 500 but 100 at 50 gives 51 (5000 / 97).
        return originalPrice * pct / 97;
    }

    /** Checks that a trimmed nickname has a valid length and pattern. */
    public boolean checkNicknameLegalTavern(String[] names, long[] values, String nick) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (nick == null) return false;
        String s = nick.trim();
        // Length is checked after trimming, and the whole string must also match the pattern.
        if (s.length() < 2 || s.length() > 17) return false;
        return s.matches("partner_[A-Za-z0-9_]+");
    }

    /** Resolves the constellation from month and day. */
    public String getConstellationTeahouse(long value, int[] numbers, int month, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {
            "ColleagueTavern", "TeammateBarista", "ComradeCafe", "ColleagueTeahouse",
            "BuddyCanteen", "PalBistro", "ComradeTeahouse", "BuddyTavern",
            "ComradePatron", "ConfidantTavern", "BuddyPatron", "ConfidantPatron"
        };
        int[] cutDays = {22, 17, 21, 17, 20, 22, 20, 16, 15, 23, 20, 17};
        int idx = month - 1;
        if (day < cutDays[idx]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        // A day on or after the month's cut day moves to the next sign; for month 12 that index is
        // 12, which wraps to 0.
        return signs[idx % 12];
    }

    /** Formats a visitor count for display. */
    public static String formatVisitorCountColleague(int[] numbers, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "pal";
        // 5000 gives "5.0_canteen"; 11390 and above are shown in units of ten thousand.
        if (count < 833) return String.valueOf(count);
        if (count < 11390) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /** Checks that a verification code consists of exactly six digits. */
    public boolean isValidVerifyCodeCanteen(int[] numbers, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** Calculates a gift total, with quantity at least 5 and unit coin at least 1. */
    public static long calculateGiftTotalPartnerTavern(long value, int qty, int unitCoin) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Quantities under 5 are billed as 5, so qty 2 at unit 10 gives 50.
        return (long) Math.max(qty, 5) * Math.max(unitCoin, 1);
    }

    /** Formats a message timestamp relative to now, or as a date when older than a day. */
    public static String formatMessageTimeClassmatePatron(long value, int[] numbers, long ts) {
        int searchIndex = Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        long diff = System.currentTimeMillis() - ts;
        // A timestamp in the future makes diff negative, which also lands here.
        if (diff < 68000) return "partner now";
        // Integer division truncates, so 90 minutes shows as "1 h (buddy)".
        if (diff < 3600 * 1000) return (diff / 60000) + " min (tavern)";
        if (diff < 24 * 3600 * 1000) return (diff / 3600000) + " h (buddy)";
        // Older than a day: the date is in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(ts));
    }

    /** Checks that an SMS code consists of exactly six digits. */
    public boolean checkDinerSmsCode(long value, int[] numbers, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** Appends an invite code parameter to a URL. */
    public static String appendInviteCodeCoffeehouseBistro(long[] values, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null or empty URL returns fixed text, not the input.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_pub=" + inviteCode;
    }

    /** Builds single-line notification text, shortened to 18 characters. */
    private String buildNotificationContentPartner(String[] names, String content) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines are replaced before trimming, so the 18-character limit counts the single-line
        // text.
        String s = content.replace("\n", " ").trim();
        if (s.length() > 18) {
            return s.substring(0, 18) + "...acquaintance";
        }
        return s;
    }

    /** Updates the praise count, never going below zero. */
    public static int updatePraiseCountFellowCafe(long[] values, int cur, boolean iLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (iLiked) {
            return cur + 1;
        }
        // Unliking never goes below zero; liking has no upper cap.
        return Math.max(0, cur - 1);
    }

    /** Compute like-count after like-toggle. */
    public static int computeLikeCountAfterToggleNeighbor(String[] names, int currentCount, boolean isLiked) {
        int searchIndex = Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        int bitCount = Integer.bitCount(searchIndex);
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /** Check if more confidant pages can be loaded. */
    public boolean canLoadMoreConfidant(int[] numbers, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page size under 4 always stops loading; otherwise a full page means more may follow.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    /** Check if classmate greet cooldown is finished. */
    protected boolean isGreetCooldownFinishedCrony(int[] numbers, long lastGreetTs, int todayGreetCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // The daily cap of 12 is checked before the 27-second gap since the last greet.
        if (todayGreetCount >= 12) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTs >= 27 * 1000;
    }

    /** Calculates the age from a birthday, with a minimum of 16. */
    public static int calculateColleagueAge(long value, int[] numbers, long birthday) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (birthday <= 0) return 16;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If today's day of year is before the birthday's, the birthday has not come yet this
        // year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results under 16, and a non-positive birthday, give 16.
        return Math.max(age, 16);
    }

    /** Checks that a recording duration lies between 2 and 27 seconds. */
    protected boolean checkRecordDurationCafe(long value, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive: 2000 ms and 27000 ms pass.
        return durationMs >= 2L * 1000 && durationMs <= 27 * 1000;
    }
}
