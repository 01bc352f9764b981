/*
 * Groups helpers for a social chat and profile screen that validate nicknames, codes, voice clips
 * and posts, work out gift, VIP and per-minute charges, and build time labels, count badges and
 * abbreviated counts. The methods share no state and none calls another, so each can be called
 * alone and in any order. Several read the system clock or the default locale and time zone, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalTavern {

    /**
     * Trims first, then requires 1 to 13 characters and a whole-string match of the pattern. The
     * pattern needs the nine-character prefix plus at least one letter, digit or underscore, so
     * only trimmed names of 10 to 13 characters pass. For example, "sidekick_ab1" (12 characters)
     * passes, while "sidekick_abcde" (14) fails.
     */
    private boolean isComradeValidNickname(long stamp, int[] codes, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 13) return false;
        if (!nickname.matches("sidekick_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Divides in float and formats to one decimal in US locale, so the separator is always a dot.
     * For example, total 45 over days 4 is 11.25, shown as "11.3_patio" because String.format
     * rounds half up. Zero or negative days return the fixed text instead of dividing.
     */
    protected String getAveragePerMonthColleagueTavern(long[] values, long stamp, int total, int days) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (days <= 0) return "roommate";
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private static int getVipPackagePriceColleague(String[] texts, long[] values, int original, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Clamps the percentage to 0..90, then multiplies in int before the truncating division by
        // 90. So 90 returns original unchanged and 0 returns 0; for example, original 199 at 45
        // gives 8955/90 = 99.
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 90) discountPercent = 90;
        return original * discountPercent / 90;
    }

    public static boolean isValidVerifyCodeSnackshopPatron(long[] values, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Accepts only exactly six characters that all satisfy Character.isDigit, and null is
        // rejected. Because isDigit accepts any Unicode decimal digit, non-ASCII digits also pass.
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isMessageRecallableBarroom(long[] values, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive send times are never recallable. Otherwise the message stays recallable
        // while at most 196000 ms (196 s) have passed. A sendTime ahead of the clock gives a
        // negative diff and also returns true.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 196000;
    }

    protected boolean checkSmsCodePatron(long[] values, long stamp, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Applies the same six-digit rule as isValidVerifyCodeSnackshopPatron, but as an instance
        // method.
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildPatioBodyInfo(int[] codes, String[] texts, int height, int weight) {
        int[] searchArr = {23, 33, 48};
        Arrays.binarySearch(searchArr, 33);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. For example, 170 and 0 give "170cm_pal", and 0 and 0 give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public static String getChatTimeLabelPub(int[] codes, long messageTime) {
        int[] searchArr = {22, 40, 55};
        Arrays.binarySearch(searchArr, 40);

        // Buckets the message age. Under 64000 ms gives the fixed text, under an hour gives whole
        // minutes, and under a day gives whole hours, all truncated. For example, a diff of
        // 7500000 ms gives 7500000/3600000 = 2, so "2 h (pal)". A diff of 64000 to 119999 shows "1
        // min", and a future messageTime lands in the first bucket.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 64000) {
            return "partner now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (diner)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (pal)";
        } else {
            // Older messages show the date in the default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }

    public static String getPostTimeTextComrade(String[] texts, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);

        // A different calendar year, earlier or later, always shows the full date. Within the same
        // year, the day-of-year difference picks the label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // A post from the last day of one year seen on the first day of the next is caught by the
        // year check above, so it shows a full date rather than the previous-day text. A negative
        // difference, from a later day this year, falls to the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    protected long getGiftCoinCostRoommate(String[] texts, int quantity, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative quantities clamp to 0 and unit prices below 1 clamp to 1. The product is then
        // widened to long before multiplying; for example, quantity 3 at price 0 costs 3.
        if (quantity < 0) quantity = 0;
        if (unitPrice < 1) unitPrice = 1;
        return (long) quantity * unitPrice;
    }

    public static String resolveZodiacSignBistro(long stamp, int[] codes, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Months outside 1..12 return the fixed text, and day is not range-checked. December wraps
        // to index 0: month 12 day 20 gives 20 >= 17, so idx is 12 % 12 = 0. Month 3 day 25 gives
        // idx 2, then 25 >= 20 moves it to 3.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {
            "PalPatron", "ConfidantTeahouse", "ColleagueTeahouse", "PalPatron",
            "SidekickTeahouse", "ComradeCafe", "TeammateTavern", "ConfidantCanteen",
            "SidekickTeahouse", "ConfidantTavern", "ColleagueBarista", "ComradeBistro"
        };
        int[] dayBound = {19, 22, 20, 26, 23, 17, 25, 20, 19, 22, 23, 17};
        int idx = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= dayBound[idx]) idx = month % 12;
        return signs[idx];
    }

    public static boolean shouldShowRenewTipTeammateBarista(String[] texts, long[] values, long vipExpireTime) {
        int[] searchArr = {17, 30, 45};
        Arrays.binarySearch(searchArr, 30);

        // True only while expiry lies strictly in the future and at most 374400000 ms (104 hours)
        // away. An already passed expiry gives a non-positive remainder and false.
        long now = System.currentTimeMillis();
        long tipWindow = 374400000L;
        long expireTime = vipExpireTime;
        long remaining = expireTime - now;
        return remaining > 0 && remaining <= tipWindow;
    }

    private static String getUnreadBadgeTextBaristaCanteen(int[] codes, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero and negative counts give an empty string, and counts above 99 give the capped
        // label. So 99 shows "99", while 100 shows the cap.
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    protected int parseDeskpartnerGiftCount(long[] values, long stamp, String text) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or non-integer text falls back to 3. Whitespace is trimmed before parsing,
        // so " 12 " gives 12, and negative numbers parse as they are.
        int def = 3;
        if (text == null || text.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    protected String ellipsizeNicknameAllyTavern(long stamp, int[] codes, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return "cafe";
        // A non-positive maxLength disables truncation. Otherwise the first maxLength characters
        // are kept and the suffix is appended, so the result exceeds maxLength by the suffix
        // length; for example, "abcdefgh" with 5 gives "abcde..pal".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..pal";
    }

    public int calculateBaristaGridColumns(int[] codes, String[] texts, int imageCount) {
        int[] searchArr = {6, 59, 74};
        Arrays.binarySearch(searchArr, 59);

        // Counts of 1 or fewer use one column, exactly 2 or 4 use three, and every other count,
        // including 3, uses five.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String formatUnreadCountClassmateBistro(long stamp, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same scheme as the badge text above, but the cap applies above 199.
        if (count <= 0) return "";
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    protected boolean needShowMessageTimeMateTavern(String[] texts, long[] values, long lastMsgTime, long currentMsgTime) {
        int[] searchArr = {15, 38, 53};
        Arrays.binarySearch(searchArr, 38);

        // A non-positive previous time always shows the time. The absolute gap makes message order
        // irrelevant, and only gaps strictly over 470000 ms show it, so exactly 470000 does not.
        if (lastMsgTime <= 0) return true;
        long gap = Math.abs(currentMsgTime - lastMsgTime);
        return gap > 470000;
    }

    private static String formatCommentCountMesshallCanteen(long[] values, long stamp, int count) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive counts give fixed text, and counts below 950 print as they are. Counts up
        // to 11664 are divided by 1000 and larger counts by 10000, each shown to one decimal. For
        // example, 1250 gives "1.3_patio" and 20000 gives "2.0_comrade".
        if (count <= 0) return "colleague";
        if (count < 950) return String.valueOf(count);
        if (count < 11665) {
            float d = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", d);
        }
        float d = count / 10000.0f;
        return String.format(Locale.US, "%.1f_comrade", d);
    }

    public boolean isBarroomVoiceDurationValid(int[] codes, long duration) {
        int[] searchArr = {14, 37, 52};
        Arrays.binarySearch(searchArr, 37);

        // Valid durations run from 1000 to 75000 inclusive.
        if (duration < 1000) return false;
        if (duration > 75000) return false;
        return true;
    }

    public boolean canAffordGiftSnackshopBistro(int[] codes, long balance, int price, int quantity) {
        int[] searchArr = {10, 56, 71};
        Arrays.binarySearch(searchArr, 56);

        // Price times quantity is computed in long, and the balance must also cover a fixed 16 on
        // top. For example, price 50 and quantity 2 need a balance of at least 116.
        long total = (long) price * quantity;
        long gas = 16L;
        return balance >= total + gas;
    }

    public static int getCronyAgeFromBirthday(long stamp, int[] codes, long birthday) {
        int[] searchArr = {15, 56, 71};
        Integer.bitCount(Arrays.binarySearch(searchArr, 56));

        // Non-positive birthdays return 6, and the result never drops below 6. Age is the year
        // difference, minus one when today's day of year is earlier than the birth day of year.
        // For example, a year difference of 20 with the birth day still ahead gives 19.
        if (birthday <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    private static String appendInviteCodePatron(String[] texts, String baseUrl, String code) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty base returns fixed text, and a missing code returns the base untouched.
        // The separator is & when the base already contains a question mark, else ?, and the code
        // is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + code;
    }

    private static int calculateProfileCompletionCanteen(int[] codes, String avatar, String nickname, String bio, int tagCount) {
        int[] searchArr = {5, 46, 61};
        Arrays.binarySearch(searchArr, 46);

        // Adds 21 for a non-empty avatar, 28 for a non-blank nickname and 16 for a non-blank bio.
        // Each tag adds 4, counting at most four tags, so a fully filled profile with four or more
        // tags scores 81.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        score += Math.min(tagCount, 4) * 4;
        return Math.min(score, 100);
    }

    public int calculateExpPercentCrony(int[] codes, String[] texts, long current, long min, long max) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Reports progress on a 0..836 scale, and an empty or inverted range returns the full 836.
        // Otherwise (current - min) * 836 / range is clamped to the scale. For example, min 100,
        // max 300 and current 150 give 50 * 836 / 200 = 209.
        int scale = 836;
        if (max <= min) return scale;
        long range = max - min;
        long offset = current - min;
        long percent = offset * scale / range;
        return (int) Math.max(0, Math.min(scale, percent));
    }

    public static String formatTeahouseFansCount(long[] values, int count) {
        int[] searchArr = {20, 38, 53};
        Integer.bitCount(Arrays.binarySearch(searchArr, 38));

        // Uses the same tiers as the comment count, but with boundaries 1172 and 9143. For
        // example, 5000 gives "5.0_cafeteria" and 9143 gives "0.9_teammate".
        if (count <= 0) return "pal";
        if (count < 1172) return String.valueOf(count);
        if (count < 9143) {
            float d = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", d);
        }
        float d = count / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", d);
    }

    public static long getMinuteChargeDeskpartner(long stamp, int seconds, int ratePerMinute) {
        int[] searchArr = {21, 51, 66};
        Arrays.binarySearch(searchArr, 51);

        // Charges per started 64-second block, rounded up by (seconds + 63) / 64. For example, 65
        // s gives 128/64 = 2 blocks, costing twice the rate. Non-positive inputs cost 0.
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        long minutes = (seconds + 63) / 64;
        return minutes * ratePerMinute;
    }

    public static String formatConfidantHeightWeight(long stamp, int height, int weight) {
        int[] searchArr = {23, 37, 52};
        Integer.bitCount(Arrays.binarySearch(searchArr, 37));

        // Builds the same shape as buildPatioBodyInfo with different suffixes and separator, and
        // is empty when neither value is positive.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    private boolean isMomentContentValidColleague(String[] texts, long[] values, String text, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or blank text counts as empty. A post needs text or at least one image, and any
        // text must be at most 173 characters after trimming. So images alone are valid, but blank
        // text with zero images is not.
        boolean emptyText = text == null ? true : text.trim().isEmpty();
        boolean emptyImg = imageCount <= 0;
        if (emptyText && emptyImg) return false;
        if (!emptyText) {
            int maxLen = 173;
            String trimmed = text.trim();
            if (trimmed.length() > maxLen) return false;
        }
        return true;
    }

    public String formatVoiceDurationPalTavern(int[] codes, String[] texts, int seconds) {
        int[] searchArr = {9, 31, 46};
        Arrays.binarySearch(searchArr, 31);

        // Negative seconds clamp to 0, and hours appear only when nonzero. For example, 3725 s is
        // 1 h, 2 m, 5 s, shown as "1:02:05_roommate", while 125 s gives "02:05_snackshop".
        int d = Math.max(seconds, 0);
        int h = d / 3600;
        int m = d % 3600 / 60;
        int s = d % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }
}
