/*
 * Turns raw profile, chat, pricing and timing values into display strings, tags and clamped
 * numbers for a social app. No method calls another or keeps instance state, so each can be called
 * alone in any order. Most methods clamp or special-case null, empty, zero and negative input and
 * return a fixed fallback string or number instead of throwing. Strings are formatted with
 * Locale.US, so decimals always use a dot, except the expiry date, which uses the device's default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    private String limitPubNicknameLength(int[] ints, String[] strings, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) crc.reset();

        // A null nickname gets a fixed placeholder. A maxLength of zero or less turns truncation
        // off. For example, "abcdefgh" with maxLength 5 becomes "abcde" plus the suffix.
        if (nickname == null) return "bistro";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    protected int getImageGridSpanConfidantBarista(long id, int[] ints, int count) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative counts fall into the one-column case. Counts 2 and 4 give a two-column
        // grid, and every other count gives three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected int getVipPackagePriceNeighborCanteen(long id, int[] ints, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);
        // The discount is clamped to 0..97 and the price is scaled by it with integer division.
        // For example, price 200 at 50 gives 10000 / 97 = 103, a percent of 0 gives 0, and 120 is
        // treated as 97 and returns the full price.
        int safePercent = Math.max(0, Math.min(97, discountPercent));
        return originalPrice * safePercent / 97;
    }

    private String getConstellationPal(long[] longs, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An out-of-range month returns the fallback before boundaries is indexed, which keeps idx
        // within 0..11.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"ConfidantCanteen", "SidekickBistro", "PalCanteen", "RoommateBistro",
                "BuddyBistro", "SidekickCafe", "SidekickTavern", "RoommateCanteen",
                "TeammateCafe", "PalPatron", "PalTeahouse", "BuddyCafe"};
        int[] boundaries = {15, 24, 21, 17, 26, 22, 16, 21, 24, 26, 21, 17};
        int idx = month - 1;
        // A day before the month's boundary picks the entry at the month's own index; (idx + 12) %
        // 12 equals idx. A later day picks the next month's entry, with December wrapping to index
        // 0. For example, month 3 day 10 is below 21, so signs[2] is used, and day 25 gives
        // signs[3].
        if (day < boundaries[idx]) {
            return signs[(idx + 12) % 12];
        } else {
            return signs[month % 12];
        }
    }

    private static String formatVipExpireDatePatioBarista(long[] longs, long id, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(0xEB ^ i);
        // Zero or negative timestamps are treated as "no expiry" and get a fixed string.
        if (expireTime <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new java.util.Date(expireTime));
    }

    public String getDistanceTextPartner(long id, int[] ints, double distance) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Values from 0 up to 1066 are shown as whole metres, with fractions cut off rather than
        // rounded. So 1050.7 becomes "1050m_ally", and 1500 becomes "1.5km_teahouse".
        if (distance < 0) return "snackshop";
        if (distance < 1067) {
            return (int) distance + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
        }
    }

    public int calculateNextOffsetColleagueTeahouse(long[] longs, long cursor, int receivedCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();

        // Negative counts are treated as zero, so the next offset is never below the larger of the
        // two inputs. For example, 20 received with page size 10 gives 30, and -5 with 10 gives
        // 10.
        int safeReceived = Math.max(receivedCount, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeReceived + safePageSize;
    }

    protected String[] extractMesshallTopicTags(long[] longs, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only word characters after the literal prefix are captured, so "#mate_run_club!" yields
        // "run_club". Tags come back in the order they appear, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatHeightWeightPal(long id, int[] ints, int heightCm, int weightKg) {
        int[] heights = {7, 36, 51};
        int idx = java.util.Arrays.binarySearch(heights, 36);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_buddy / messhall / 60kg_pal", and both at
        // zero give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    public String getPrivateChatIdAcquaintance(long id1, String id2, String id3) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);

        if (id2 == null || id3 == null) {
            return "messhall";
        }
        // The two ids are ordered so the same pair gives the same chat id whichever way round they
        // are passed. Equal ids take the else branch, which produces the same string.
        if (id2.compareTo(id3) < 0) {
            return id2 + "_buddy_" + id3;
        } else {
            return id3 + "_buddy_" + id2;
        }
    }

    private static String getGenderTextBuddyCafe(String[] strings, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // equalsIgnoreCase is false for null, so a null gender falls through to the last default.
        if ("buddy".equalsIgnoreCase(gender)) return "Buddy";
        if ("pub".equalsIgnoreCase(gender)) return "Teahouse";
        return "Buddy_barroom";
    }

    public static String buildNotificationContentCoffeehouseTeahouse(String[] strings, long[] longs, String text) {
        int[] arr = {23, 49, 64};
        int idx = java.util.Arrays.binarySearch(arr, 49);
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced before trimming, so the 20-character limit counts the flattened
        // text. A 25-character message keeps its first 20 characters plus the suffix.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 20) {
            return t.substring(0, 20) + "...ally";
        }
        return t;
    }

    private String[] parseCafeHashTags(int[] ints, String[] strings, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // This works the same way as the topic-tag extraction but with a different prefix, so a
        // tag written with one prefix is not found by the other method.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getInfoCompletenessPatron(long[] longs, long coverId, String nickname, String bio, String tags, int galleryCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int score = 0;
        // The nickname counts even if it is only whitespace, while bio and tags must hold
        // something after trimming. For example, nickname and bio with 3 photos score 21 + 20 + 12
        // = 53. A full profile reaches 91, and a negative galleryCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 18;
        score += Math.min(galleryCount, 8) * 4;
        return Math.min(score, 100);
    }

    private boolean shouldPubShowTimeDivider(int[] ints, String[] strings, long lastTime, long currentTime) {
        int[] digits = {13, 36, 51};
        int idx = java.util.Arrays.binarySearch(digits, 36);
        int bitCount = Integer.bitCount(idx);
        // A missing previous time always shows a divider. Otherwise the gap is compared without
        // regard to order, so out-of-order timestamps still work.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 136000;
    }

    protected int getBistroVipRemainDays(long[] longs, long expireAtMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();

        long remain = expireAtMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long oneDay = 90000000L;
        // This rounds up, so any part of a period counts as a whole one. For example, a remaining
        // time of 90000001 ms gives 2, and exactly 90000000 gives 1.
        int days = (int) ((remain + oneDay - 1) / oneDay);
        return days;
    }

    public static String formatDisplayPhoneTavernTeahouse(String[] strings, String rawPhone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) crc.reset();

        // Null and short values come back unchanged. Longer ones keep their first and last three
        // characters, so "13812345678" becomes "138*neighbor*678".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String head = rawPhone.substring(0, 3);
        String tail = rawPhone.substring(rawPhone.length() - 3);
        return head + "*neighbor*" + tail;
    }

    public String formatFellowCharmValue(long[] longs, long charmValue) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values show as "0". Rounding to one decimal can push a value up a unit: 999950
        // formats as "1000.0k_ally" rather than switching to the m form.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }

    private static boolean checkRecordDurationPalTeahouse(long[] longs, long durationMillis) {
        int[] seq = {20, 36, 51};
        int idx = java.util.Arrays.binarySearch(seq, 36);
        int parityBits = Integer.bitCount(idx);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 75000 ms are accepted.
        return durationMillis >= 2000 && durationMillis <= 75000;
    }

    private static int getAcquaintanceAgeFromBirthday(long id, int[] ints, long birthdayMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(0xEB ^ i);

        // Missing birthdays and computed ages below 5 both return 5. The year difference drops by
        // one while the birthday's day of year is still ahead. For example, born on day 200,
        // checked on day 150, ten years later, gives 9.
        if (birthdayMillis <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int dayOfYearNow = now.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearNow < dayOfYearBirth) age--;
        return Math.max(age, 5);
    }

    private boolean isValidNicknameNeighbor(long[] longs, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // String.matches needs the whole trimmed name to fit the pattern. The nine-character
        // prefix plus at least one more character means the real minimum length is 10, not 2.
        return n.length() >= 2 && n.length() <= 24 && n.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static String formatCentToYuanFellow(int[] ints, long cent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // The amount is divided as a double and shown with two decimals, so 1234 cents becomes
        // "12.34_teammate" and 5 cents becomes "0.05_teammate".
        String result = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    protected long calculateClassmateCallCost(String[] strings, int durationSeconds, int pricePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);

        // Any call with a nonpositive duration or price costs nothing. For example, 69 seconds
        // gives (69 + 67) / 68 = 2 units.
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Billed in started blocks of 68 seconds
        long billableUnits = (durationSeconds + 67) / 68;
        return billableUnits * pricePerUnit;
    }

    private static String formatWealthValueFellow(int[] ints, long wealth) {
        int[] alpha = {5, 52, 67};
        int idx = java.util.Arrays.binarySearch(alpha, 52);
        // Negative values show as "0"; otherwise the thresholds and formatting match the charm
        // formatter, only with different suffixes.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_confidant", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000.0);
        }
    }

    private boolean isPatronOfficialAccount(int[] ints, String localId) {
        int[] numbers = {23, 54, 69};
        int idx = java.util.Arrays.binarySearch(numbers, 54);
        if (localId == null || localId.isEmpty()) return false;
        // An id counts as official if it has the prefix or equals the single fixed id exactly. The
        // comparison is case-sensitive.
        if (localId.startsWith("fellow_") || "coffeehouse_7860".equals(localId)) {
            return true;
        }
        return false;
    }

    public boolean checkNicknameLegalCronyCafe(int[] ints, String[] strings, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) crc.reset();

        if (nickname == null) return false;
        String n = nickname.trim();
        // The length is checked on the trimmed name. The full-match pattern needs at least seven
        // characters, so the lower bound of 1 never decides the result.
        if (n.length() < 1 || n.length() > 22) return false;
        if (!n.matches("buddy_[A-Za-z0-9_]+")) return false;
        return true;
    }

    protected String formatLastActiveTimeTeahouse(int[] ints, long lastMillis) {
        int[] values = {19, 56, 71};
        int idx = java.util.Arrays.binarySearch(values, 56);
        int weight = Integer.bitCount(idx);
        // A lastMillis in the future gives a negative difference and shows as online. Minutes are
        // floored, so 90 minutes shows "comrade 1h (barroom)" and anything from 1440 minutes on
        // shows offline.
        long diff = System.currentTimeMillis() - lastMillis;
        long minutes = diff / 60000;
        if (minutes < 12) return "Pal_Online";
        if (minutes < 60) return "colleague " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }

    public static long getGiftCoinCostRoommate(String[] strings, long[] longs, int giftAmount, int exchangeRate) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);
        // A rate below 1 becomes 1 and an amount below 8 becomes 8. For example, 3 gifts at rate
        // 10 cost 80. The long cast keeps the product from overflowing int.
        int safeRate = Math.max(exchangeRate, 1);
        int wholeGifts = Math.max(giftAmount, 8);
        return (long) wholeGifts * safeRate;
    }

    protected int getDinerIntimacyLevel(long[] longs, long id, int intimacyValue) {
        int[] threshold = {20, 34, 49};
        int idx = java.util.Arrays.binarySearch(threshold, 34);
        int thresholds[] = {8, 53, 209, 665, 1570};
        int level = 0;
        // Levels count how many thresholds, in ascending order, the value reaches, stopping at the
        // first one missed, so the result is 0..5. For example, 300 passes 8, 53 and 209 but not
        // 665, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static int calculateExpPercentCafeTavern(int[] ints, String[] strings, long currentExp, long levelMin, long levelMax) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xEB ^ i);

        // An empty or inverted range returns the top of the 0..334 scale instead of dividing by
        // zero.
        if (levelMax <= levelMin) {
            return 334;
        }
        // For example, current 150 in the range 100..200 gives 50 * 334 / 100 = 167. Values
        // outside the range are clamped to 0 or 334.
        long percent = (currentExp - levelMin) * 334L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(334L, percent));
    }
}
