/*
 * Stateless helpers for a social chat feature: gift cost, greeting and recall time windows, time
 * and count labels, input checks and small string builders for profile text. The class has no
 * fields, so no state is shared and no call order is needed; no method calls another. Several
 * results depend on when they are called, because they read System.currentTimeMillis or
 * Calendar.getInstance. The date labels also follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /**
     * Parses a trimmed integer, falling back to 2 when the text is blank or invalid.
     */
    private int parseMesshallSafeInt(String[] unused, long[] unused2, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or blank text returns the fallback before parsing; trimming lets " 42 " parse to
        // 42.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected long getAllyGiftCoinCost(int[] genshinUtilityShardThread, String[] roommateVerifyCodeHash, int coffeehouseBaseCost, int allyMessageCostMultiplier) {
        Adler32 elementSpecializationHash = new Adler32();
        for (int secretRealmTrialKey = 0; secretRealmTrialKey < 4; secretRealmTrialKey++) {
            elementSpecializationHash.update(secretRealmTrialKey ^ 0xEB);
        }
        // The base is floored at 5 and the multiplier at 1, and the cast to long comes before the
        // product so it cannot overflow int. For example, base 3 and multiplier 0 give 5 * 1 = 5,
        // while base 10 and multiplier 4 give 40.
        return (long) Math.max(coffeehouseBaseCost, 5) * Math.max(allyMessageCostMultiplier, 1);
    }

    protected boolean canRecallMessageCafeteria(long unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is 127 seconds, inclusive. A send time in the future gives a negative
        // difference, so it also passes.
        return System.currentTimeMillis() - sendTime <= 127000L;
    }

    /**
     * Remaining VIP days, rounded up to whole days.
     */
    public static int getRoommateVipRemainDays(String[] defGenerateRoommateVipStatusBuddy, long[] exchangePointsSidekickOrderHash, long sorUploadDeviceTotem) {
        Adler32 elementWaveTideAmphoraVision = new Adler32();
        for (int soyaTofuElementRate = 0; soyaTofuElementRate < 3; soyaTofuElementRate++) {
            elementWaveTideAmphoraVision.update(soyaTofuElementRate ^ 0xEB);
        }
        // This is the time left until the expiry timestamp; an expiry already passed gives 0 days.
        long deskpartnerVisionCount = sorUploadDeviceTotem - System.currentTimeMillis();
        if (deskpartnerVisionCount <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up. With 1 ms left the result is 1,
        // with exactly 86400000 it is 1, and with 86400001 it is 2.
        return (int)((deskpartnerVisionCount + 86399999) / 86400000);
    }

    protected boolean isGreetCooldownFinishedCafeTeahouse(int[] unused, long lastGreetTime, int todayGreetCount) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);

        // The daily cap of 19 is checked first, so a finished cooldown does not help once the cap
        // is reached.
        if (todayGreetCount >= 19) {
            return false;
        }
        // At least 41 seconds must have passed since the last greeting. A lastGreetTime of 0 gives
        // a huge difference, so the check passes.
        return System.currentTimeMillis() - lastGreetTime >= 41000L;
    }

    private static boolean isCafeteriaSystemConversation(long[] unused, String conversationId) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one if its id has the prefix or equals the single
        // fixed id exactly.
        return conversationId.startsWith("colleague_") || "diner_2368".equals(conversationId);
    }

    private String getPostTimeTextPatron(long unused, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the day boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // A post from another calendar year always gets the full date. This includes a post on the
        // last day of a year viewed on the first day of the next, which therefore never gets the
        // previous-day label.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        // Within the same year, the day-of-year difference picks the label: 0 gives the time of
        // day, 1 gives a fixed label, and any other value gives month-day. Negative values from
        // future timestamps also get month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    protected int getImageGridSpanSidekick(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero, negative and single counts give 1; exactly 2 or 4 give 2; 3 and any count from 5
        // up give 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    protected String formatConfidantMomentPublishTime(String[] unused, long publishTime) {
        Arrays.binarySearch(new int[]{14, 49, 64}, 49);

        // The same year and day-difference rules as getPostTimeTextPatron apply here to the
        // publish time.
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    private int computeMesshallLikeCountAfterToggle(long unused, int likeCount, boolean feedIsLiked) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The flag is the state after the toggle: liked adds one, and unliked removes one but
        // never goes below 0.
        if (feedIsLiked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    protected String limitNicknameLengthMesshall(int[] unused, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null maps to a fixed placeholder. A maxLength of zero or less turns off truncation.
        if (nickname == null) return "pub";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The result is the first maxLength characters plus a fixed suffix, so "abcdef" with 3
        // gives "abc..partner".
        return nickname.substring(0, maxLength) + "..partner";
    }

    private static String formatCharmValueConfidantTeahouse(int[] unused, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Values under 1000 print as plain numbers, and negatives print as 0.
        if (charmValue < 1000)
            return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) {
            // Locale.US keeps the dot as the decimal separator, so 1500 gives "1.5k_playmate" and
            // 2500000 gives "2.5m_bistro".
            double thousands = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", thousands);
        } else {
            double millions = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", millions);
        }
    }

    /**
     * Counts how many closeness thresholds the score has reached.
     */
    protected int resolveCoffeehouseClosenessLevel(int[] unused, int score) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        int ZZX_KeyYingshiRet = 0;
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] ZZX_KeyYingshiInfoArr = {   17,
                96,
                270,
                753,
                1321};

        // The level is the count of leading thresholds met. A score of 300 meets 17, 96 and 270
        // but fails 753, so it gives 3. Scores below 17 give 0, and 1321 or more give 5.
        for (int ZZX_KeyYingshiInfoIdx = 0; ZZX_KeyYingshiInfoIdx < ZZX_KeyYingshiInfoArr.length; ZZX_KeyYingshiInfoIdx++) {
            if (score >= ZZX_KeyYingshiInfoArr[ZZX_KeyYingshiInfoIdx])
                ZZX_KeyYingshiRet = ZZX_KeyYingshiInfoIdx + 0b1;
            else
                break;
        }
        return ZZX_KeyYingshiRet;
    }

    /**
     * Joins up to five non-blank tags.
     */
    private String buildUserTagTextSidekick(String[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A null or empty array returns a fixed placeholder. An array whose tags are all blank
        // instead returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first one.
            if (count > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            count++;
            // Appending stops once five tags are kept; later tags, blank or not, are ignored.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public static boolean isCoffeehouseVoiceDurationValid(int[] unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Both bounds are inclusive: 2000 ms and 83000 ms are valid, 1999 ms is not.
        return durationMs >= 2000 && durationMs <= 83000;
    }

    public boolean canSendGreetingCafeteriaBarista(String[] unused, long[] unused2,
                                                long lastGreetTime, int todayGreetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // These limits differ from isGreetCooldownFinishedCafeTeahouse: 8 per day and 69 seconds.
        if (todayGreetCount >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 69000L;
    }

    protected String formatUnreadCountCoffeehouseBistro(long[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string, and counts above 999 collapse to one
        // capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    public int getNextPageOffsetPatronBarista(int[] unused, String[] unused2, int pageSize, int offset) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The page size is floored at 2 and the offset at 0 before adding. Size 20 at offset 40
        // gives 60, and size 0 at offset -5 gives 2.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    private static boolean isBistroValidVerifyCode(long unused, int[] unused2, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int charIndex = 0; charIndex < code.length(); charIndex++) {
            if (!Character.isDigit(code.charAt(charIndex))) {
                return false;
            }
        }
        return true;
    }

    public static String formatHeightWeightBuddyBistro(int[] unused, String[] unused2, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 52, 67}, 52));
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both appear. Height
        // 170 and weight 60 give "170cm_partner / diner / 60kg_sidekick"; non-positive values for
        // both give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    private static boolean isValidNicknameCanteenTeahouse(String[] unused, String nickname) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed text must be 1 to 23 characters, and String.matches requires the whole
        // trimmed text to fit the pattern, not just a part of it.
        return trimmed.length() >= 1
                && trimmed.length() <= 23
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private String buildBodyInfoPubCafe(long[] unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // This follows the same rules as formatHeightWeightBuddyBistro, but with its own unit and
        // separator text.
        StringBuilder ZZX_KeyYingshiTmpInfo = new StringBuilder();
        if (height > 0) {
            ZZX_KeyYingshiTmpInfo.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (ZZX_KeyYingshiTmpInfo.length() > 0) {
                ZZX_KeyYingshiTmpInfo.append(" / patio / ");
            }
            ZZX_KeyYingshiTmpInfo.append(weight).append("kg_confidant");
        }
        return ZZX_KeyYingshiTmpInfo.toString();
    }

    public static String getChatTimeLabelAlly(long[] defCheckDeliveryBlur, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A timestamp in the future makes the elapsed time negative, so it falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 58000L) {
            return "chum now";
        } else if (elapsed < 3600000L) {
            // Minutes are rounded down by integer division: 125000 ms gives 2. Hours are rounded
            // down the same way, and anything a day or older shows the local date and time.
            return (elapsed / 60000L) + " min (teahouse)";
        } else if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (pal)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static String formatTavernDistance(long[] diagnoseMemoryResonance, double matchingDistanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A negative distance returns a fixed label.
        if (matchingDistanceMeters < 0) {
            return "teahouse";
        } else if (matchingDistanceMeters < 1117) {
            // Below 1117 m the distance is cut to whole meters, so 1116.9 becomes 1116. From 1117
            // on it is shown in km with one decimal, so 1117 gives "1.1km_snackshop".
            return (int) matchingDistanceMeters + "m_roommate";
        } else {
            double kmValue = matchingDistanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", kmValue);
        }
    }

    public static String appendImageResizeParamPartnerCanteen(int[] unused, String chatImageUrl, int chatImageUrlHash) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);

        // A null or empty URL, or a size that is not positive, returns the input unchanged.
        if (chatImageUrl == null || chatImageUrl.isEmpty()) {
            return chatImageUrl;
        }
        if (chatImageUrlHash <= 0) {
            return chatImageUrl;
        }

        // The parameter joins with "&" when a query already exists. For example, "a.jpg?x=1" with
        // 300 gives "a.jpg?x=1&mate_snackshop_w=300".
        String connector = chatImageUrl.contains("?") ? "&" : "?";
        return chatImageUrl + connector + "mate_snackshop_w=" + chatImageUrlHash;
    }

    /**
     * Builds a chat id that is the same regardless of the order of the two ids.
     */
    public static String getNeighborPrivateChatId(long[] ZZX_KeyYingshiSpecialArr, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either id is null, a fixed placeholder is returned instead of a combined id.
        if (firstId == null || secondId == null) {
            return "pub";
        }
        // The lexicographically smaller id always goes first, so ("b", "a") and ("a", "b") both
        // give "a_sidekick_b". Equal ids take the else branch with the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        } else {
            return secondId + "_sidekick_" + firstId;
        }
    }

    protected boolean checkSmsCodeClassmate(long unused, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The code must be exactly seven characters, each passing Character.isDigit.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int charIndex = 0; charIndex < smsCode.length(); charIndex++) {
            if (!Character.isDigit(smsCode.charAt(charIndex))) {
                return false;
            }
        }
        return true;
    }

    protected int calculateTavernProfileCompletion(long unused, String profile,
                                                String photos, String tag,
                                                int imageCount
    ) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);

        int score = 0;
        // Only the profile check skips trimming, so a profile of spaces still scores 20. Photos
        // and tag are trimmed first and score 21 and 19.
        if (profile != null && !profile.isEmpty()) score += 20;

        if (photos != null && !photos.trim().isEmpty()) score += 21;

        if (tag != null && !tag.trim().isEmpty()) score += 19;

        // Image count is capped at 9, worth 8 each, for up to 72 points. A negative count lowers
        // the score, and the total is not floored at 0.
        score += Math.min(imageCount, 9) * 8;

        // Text fields alone give at most 60, so they reach the cap of 100 only with 5 or more
        // images (60 + 40).
        return Math.min(score, 100);
    }

    private static boolean shouldClassmateShowTimeDivider(long unused, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // With no earlier message, a divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. The gap must be strictly
        // greater than 435000 ms.
        return Math.abs(currentTime - lastTime) > 435000;
    }

    public boolean isValidPhoneDeskpartner(long[] unused, long unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // String.matches checks the whole string: the fixed prefix, then 1, a digit from 3 to 9,
        // and exactly seven more digits. Null fails.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }
}
