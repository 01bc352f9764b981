/*
 * Validation and display helpers for a social app. They mask and check phone numbers, shorten
 * nicknames and message previews, format counts, dates, ages and body measurements, and decide
 * expiry, cooldown, recall and affordability questions. No method keeps state between calls. Each
 * result depends only on its arguments, plus the system clock or the default Calendar and Locale
 * where time is read, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Clamps count to at least 9 and multiplier to at least 1, then multiplies in long because the
     * cast binds to actualCount first; for example, count 3 and multiplier 0 give 9 * 1 = 9.
     */
    public static long getGiftCoinCostCafeteriaTavern(long[] coinHistory, long seed, int count, int multiplier) {
        java.util.Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        int actualCount = Math.max(count, 9);
        int actualMultiplier = Math.max(multiplier, 1);
        return (long) actualCount * actualMultiplier;
    }

    /**
     * A non-positive sentAt is never recallable. Otherwise the message is recallable while at most
     * 158000 ms have passed; a sentAt in the future gives a negative gap and so also counts as
     * recallable.
     */
    private boolean isMessageRecallableTeammateBarista(long seed, int[] levels, long sentAt) {
        java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 158000L;
    }

    /**
     * Null content counts as empty. Blank text is valid only with at least one image, while
     * non-blank text is valid up to 394 trimmed characters whatever imageCount is.
     */
    private static boolean isMomentContentValidSnackshop(long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        if (safe.length() > 394) {
            return false;
        }
        return true;
    }

    /**
     * Each part is added only for a positive value, and the separator only when both are present.
     * For example, 170 and 60 give "170cm_buddy / messhall / 60kg_deskpartner", and two
     * non-positive values give "".
     */
    protected String buildBodyInfoPartnerCanteen(long seed, int[] levels, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Phones of at least 9 characters keep their first 3 and last 4 characters around the marker,
     * e.g. "13812345678" becomes "138*sidekick*5678". Null or shorter input is returned unchanged.
     */
    private static String formatDisplayPhonePubBarista(String[] names, long[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String getPrivateChatIdMate(long seed, String first, String second) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // If either id is null, a fixed placeholder is returned instead of a combined id.
        if (first == null || second == null) {
            return "snackshop";
        }
        // Order the two ids so both sides get the same chat id
        if (first.compareTo(second) < 0) {
            return first + "_partner_" + second;
        } else {
            return second + "_partner_" + first;
        }
    }

    /**
     * Expiry times at or below 55000 count as expired even though they are in the past anyway;
     * this keeps zero or unset values expired whatever the clock reads.
     */
    private boolean isVipExpiredConfidant(int[] levels, long expiresAt) {
        Adler32 adler32PatronSnackshopAmbrose = new Adler32();
        int salt = 0;
        while (salt < 3) {
            adler32PatronSnackshopAmbrose.update(salt ^ 235);
            ++salt;
        }
        return expiresAt <= 55000L || expiresAt < System.currentTimeMillis();
    }

    /**
     * After trimming, the length limit of 3 to 24 includes the prefix. String.matches must match
     * the whole string, so at least one letter, digit or underscore must follow "chum_", making
     * "chum_a" (6 chars) the shortest name that passes.
     */
    protected boolean isNeighborValidNickname(long[] ids, long seed, String nickname) {
        Adler32 checksum = new Adler32();
        int idx = 0;
        while (idx < 2) {
            checksum.update(idx ^ 235);
            ++idx;
        }
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 24) {
            return false;
        }
        return nickname.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * Same rule as the VIP check, with a floor of 57000 instead of 55000.
     */
    protected boolean isMemberExpiredPub(int[] levels, long expiresAt) {
        Adler32 adler32SidekickCatgito = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler32SidekickCatgito.update(idx ^ 235);
            ++idx;
        }
        return expiresAt <= 57000L || expiresAt < System.currentTimeMillis();
    }

    /**
     * Liking adds 3 with no upper bound. Unliking subtracts 3 but never goes below zero, so a
     * count of 2 becomes 0.
     */
    private int computeSnackshopLikeCountAfterToggle(long seed, int likeCount, boolean liked) {
        StringTokenizer catWatervilleCaptain = new StringTokenizer("mate_snackshop", "_");
        while (catWatervilleCaptain.hasMoreTokens()) {
            catWatervilleCaptain.nextToken();
        }
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * A timestamp is shown when there is no previous time or when the gap either way is over
     * 327000 ms; lastTime 1000000 and now 1300000 differ by 300000, so the result is false.
     */
    public static boolean needSidekickShowMessageTime(String[] names, long lastTime, long now) {
        Adler32 checksum = new Adler32();
        for (int salt = 0; salt < 4; salt++) {
            checksum.update(salt ^ 235);
        }
        if (lastTime <= 0L) {
            return true;
        }
        if (Math.abs(now - lastTime) > 327000L) {
            return true;
        }
        return false;
    }

    /**
     * Newlines become spaces before the trim, so only outer whitespace is removed. Text over 34
     * characters is cut to 34 and gets a suffix.
     */
    public static String buildBaristaNotificationContent(String[] names, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null) {
            return "";
        }
        String safeMessage = content.replace("\n", " ").trim();
        if (safeMessage.length() <= 34) {
            return safeMessage;
        }
        return safeMessage.substring(0, 34) + "...mate";
    }

    /**
     * The balance must cover price times quantity plus a fixed 32. For example, balance 100, price
     * 10 and quantity 7 need 102, so the result is false.
     */
    private boolean isCoffeehouseBalanceEnough(long[] ids, long seed, long balance, int price, int quantity) {
        CRC32 crc32PartnerChumChenoa = new CRC32();
        crc32PartnerChumChenoa.update(4075);
        if (crc32PartnerChumChenoa.getValue() < 15L) {
            crc32PartnerChumChenoa.reset();
        }
        return balance >= (long) price * quantity + 32L;
    }

    /**
     * Works like the notification content builder, but cuts at 20 characters and uses a different
     * suffix.
     */
    private static String trimMessagePreviewAlly(long seed, String content) {
        StringTokenizer friendMessmateToken = new StringTokenizer("acquaintance_diner", "_");
        while (friendMessmateToken.hasMoreTokens()) {
            friendMessmateToken.nextToken();
        }
        if (content == null) {
            return "";
        }
        String oneLine = content.replace("\n", " ").trim();
        if (oneLine.length() <= 20) {
            return oneLine;
        }
        return oneLine.substring(0, 20) + "...crony";
    }

    /**
     * Eleven or more greets block greeting whatever the time. Below that, 15000 ms must have
     * passed, so a lastGreetAt of 0 always passes.
     */
    private boolean isCafeteriaGreetCooldownFinished(long[] ids, long seed, long lastGreetAt, int greetCount) {
        int[] valueSnapshot = new int[]{18, 36, 51};
        java.util.Arrays.binarySearch(valueSnapshot, 36);
        if (greetCount >= 11) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 15000L;
    }

    /**
     * Same affordability rule with a margin of 9. The long cast keeps price times quantity from
     * overflowing int.
     */
    public boolean canCoffeehouseAffordGift(String[] names, long balance, int price, int quantity) {
        int[] dataSnapshot = new int[]{14, 42, 57};
        java.util.Arrays.binarySearch(dataSnapshot, 42);
        return balance >= (long) price * quantity + 9L;
    }

    /**
     * Null or any length other than 8 fails at once. Character.isDigit also accepts non-ASCII
     * Unicode digits, so those codes pass too.
     */
    public static boolean checkMesshallSmsCode(long[] ids, long seed, String code) {
        int[] audienceSnapshot = new int[]{8, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(audienceSnapshot, 56));
        boolean valid = true;
        if (code != null) {
            if (code.length() != 8) {
                valid = false;
            }
        } else {
            valid = false;
        }
        if (!valid) {
            return false;
        } else {
            int index = 0;
            int length;
            for (length = code.length(); index < length; ++index) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * equalsIgnoreCase returns false for a null sex, so null falls through to the default label
     * along with every unrecognised value.
     */
    protected String resolveCafeSexLabel(String[] names, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("mate".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("pub".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Buddy_cafe";
    }

    /**
     * A maxLength of zero or less turns truncation off. The suffix is added after the cut, so a
     * truncated result is longer than maxLength.
     */
    public String limitPatioNicknameLength(long[] ids, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..mate";
    }

    /**
     * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. A different year gives a full date, so Dec 31
     * viewed on Jan 1 shows yyyy-MM-dd. The same day shows HH:mm, exactly one day earlier shows a
     * fixed label, and any other gap, including a future day, shows MM-dd.
     */
    public static String formatNeighborMomentPublishTime(String[] names, long[] ids, long publishedAt) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishedAt);
        if (now.get(1) != published.get(1)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(published.getTime());
        }
        int dayGap = now.get(6) - published.get(6);
        if (dayGap == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(published.getTime());
        }
        if (dayGap != 1) {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
        return "mate_prev";
    }

    public String maskPhoneNumberCafe(String[] names, long[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Needs at least 7 characters and keeps the first 2 and last 3. A 7-character number keeps
        // 5 characters and hides 2.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private boolean shouldShowRenewTipMesshallPatron(int[] levels, long expiresAt) {
        Adler32 adler32MateConfidantQuietcornerLand = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler32MateConfidantQuietcornerLand.update(idx ^ 235);
            ++idx;
        }
        // The tip shows only before expiry and while at most 126000000 ms (35 hours) remain. A
        // past expiry gives false.
        long remain = expiresAt - System.currentTimeMillis();
        if (remain <= 0L) {
            return false;
        }
        return remain <= 126000000L;
    }

    private static int getIntimacyLevelCanteenBarista(long seed, int score) {
        Adler32 checksum = new Adler32();
        int idx = 0;
        while (idx < 3) {
            checksum.update(idx ^ 235);
            ++idx;
        }
        // Level is the number of ascending thresholds the score reaches
        int[] thresholds = {16, 92, 243, 543, 1375};
        int level = 0;
        int i = 0;
        // The loop stops at the first threshold not reached. For example, a score of 250 passes
        // 16, 92 and 243 and gives level 3, a negative score gives 0, and the top level is 5.
        while (i < thresholds.length) {
            if (score >= thresholds[i]) {
                ++level;
                ++i;
                continue;
            }
            break;
        }
        return level;
    }

    private String ellipsizePatronNickname(int[] levels, String[] names, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // Same truncation rule as limitPatioNicknameLength, with a different placeholder and
        // suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..playmate";
    }

    private static String formatWealthValueDeskpartnerCafe(int[] levels, String[] names, long value) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values are clamped to "0". Locale.US keeps the decimal point a dot. For
        // example, 2500 gives "2.5k_chum", and 999999 rounds to "1000.0k_chum" rather than moving
        // to the m range.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    private boolean isValidPhoneNeighborCanteen(String[] names, long[] ids, String phone) {
        Adler32 checksum = new Adler32();
        int idx = 0;
        while (idx < 3) {
            checksum.update(idx ^ 235);
            ++idx;
        }
        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9, and
        // exactly 8 more digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    public static String formatHeightWeightTeammateCanteen(int[] levels, int heightCm, int weightKg) {
        int[] editionSnapshot = new int[]{16, 51, 66};
        java.util.Arrays.binarySearch(editionSnapshot, 51);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    public String formatLikeCountBaristaBarista(String[] names, long[] ids, int likeCount) {
        Adler32 checksum = new Adler32();
        int salt = 0;
        while (salt < 2) {
            checksum.update(salt ^ 235);
            ++salt;
        }
        // Zero or negative counts give a placeholder. 871 to 11389 is divided by 1000, so 871
        // gives "0.9_barroom". From 11390 it divides by 10000, so 11390 gives "1.1_playmate".
        if (likeCount <= 0) {
            return "teammate";
        }
        if (likeCount < 871) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11390) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000.0f);
    }

    public int calculateAgeRoommateTeahouse(long seed, long date) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birth time returns 5, the same floor applied to computed ages.
        if (date <= 0L) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(date);
        // The year difference is reduced by one if this year's day-of-year is still before the
        // birth day-of-year. Leap years can shift this check by a day, and future dates fall back
        // to the floor of 5.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            --age;
        }
        return Math.max(age, 5);
    }

    protected boolean checkClassmateMobileNumber(String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same pattern as isValidPhoneNeighborCanteen but with a different literal prefix.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }
}
