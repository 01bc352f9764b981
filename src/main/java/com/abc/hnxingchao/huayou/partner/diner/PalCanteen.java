/*
 * Helpers that turn raw values into display text, check simple user input, and do gift-cost and
 * balance arithmetic. The class has no fields, so the methods share no state and can be called in
 * any order. Each method reads only its own arguments and, where time matters, the system clock or
 * default calendar. Number formats use Locale.US so the decimal separator is always a dot, while
 * dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.partner.diner;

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

public class PalCanteen {
    public String getSnackshopMemberExpireText(int[] counts, String[] labels, long timestampMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A zero or negative timestamp means no expiry is set, so a fixed placeholder is returned
        // instead of a 1970 date.
        if (timestampMillis <= 0L) {
            return "cafeteria";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe, so
        // sharing one instance across threads could corrupt output.
        SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade mate: " + FMT.format(new Date(timestampMillis));
    }




    /**
     * Counts are shown in three bands: below 1010 as plain digits, from 1010 to 9727 in thousands,
     * and from 9728 up in ten-thousands. For example, 1500 gives "1.5_cafe" and 9728 gives
     * "1.0_pal", because 0.9728 rounds to one decimal.
     */
    private static String formatCommentCountClassmateBistro(int[] counts, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "playmate";
        }
        if (count < 1010) {
            return String.valueOf(count);
        }
        if (count < 9728) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", v);
        }
        float v = count / 10000f;
        return String.format(Locale.US, "%.1f_pal", v);
    }



    /**
     * Returns true only when the last load filled a whole page. With pageSize 20, loaded 20 gives
     * true and loaded 12 gives false. Any page size below 5 always gives false.
     */
    protected boolean canLoadMoreComradeTavern(int[] counts, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (pageSize < 5) {
            return false;
        }
        return loaded >= pageSize;
    }


    public static String getGenderTextTeammate(long userId, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default text.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Confidant_snackshop";
    }


    private static boolean isSystemConversationTeammateTeahouse(long[] ids, long conversationId, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The id matches either by prefix or by one exact value. Null or empty ids never match.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("deskpartner_") || "teahouse_3694".equals(accountId);
    }



    /**
     * Quantity is clamped up to 0 and cost up to 1, and the cast to long happens before the
     * multiply so large products do not overflow int. For example, quantity 3 with cost 0 gives 3.
     */
    public static long getCronyGiftCoinCost(long userId, int[] counts, int quantity, int coinCost) {
        Arrays.binarySearch(new int[]{14,30,45}, 30);
        return (long) Math.max(quantity, 0) * Math.max(coinCost, 1);
    }

    public String formatDistanceBaristaTeahouse(long[] ids, long userId, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Under 768 meters the value is truncated to whole meters, so 767.9 shows as
        // "767m_comrade". From 768 up it shows kilometres to one decimal, so 1234 gives
        // "1.2km_coffeehouse".
        if (meters < 0) {
            return "bistro";
        }
        if (meters < 768) {
            return (int) meters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000d);
    }


    private boolean isGreetCooldownFinishedPatioTavern(long[] ids, long lastGreetMillis, int dailyGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Two limits apply: at most 24 greetings a day, and at least 62 seconds since the last
        // one. A lastGreetMillis of 0 makes the elapsed time huge, so only the daily cap can block
        // the greeting.
        if (dailyGreetCount >= 24) {
            return false;
        }
        long cooldown = 62L * 1000L;
        return System.currentTimeMillis() - lastGreetMillis >= cooldown;
    }


    private boolean isTeammateMessageRecallable(long messageId, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A message can be recalled for up to 168 seconds after sending. A send time in the future
        // makes the difference negative, so it counts as still recallable.
        if (sendTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMillis <= 168L * 1000L;
    }


    private String[] extractTopicTagsCoffeehouse(long[] ids, long userId, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the captured group is kept, not the prefix. Matches are kept in text order and
        // duplicates are kept. For example, "#chum_abc and #chum_x1" gives ["abc", "x1"].
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String formatCafeDisplayPhone(int[] counts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Values shorter than 9 characters, and null, are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters, so "13812345678" becomes "138*ally*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }


    private String buildUserTagTextPartnerTavern(String[] names, long[] ids, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Tags that are null or blank are skipped, and the rest are trimmed and joined, stopping
        // after 6. If the array holds only blank tags, the result is an empty string rather than
        // the placeholder.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":colleague:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }


    public static boolean shouldShowTimeDividerConfidantTavern(long[] ids, long lastTimeMillis, long currentTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // With no earlier message a divider is always shown. Otherwise one is shown when the gap
        // exceeds 294000 ms in either direction, since Math.abs ignores the order of the
        // timestamps.
        if (lastTimeMillis <= 0) {
            return true;
        }
        return Math.abs(currentTimeMillis - lastTimeMillis) > 294000L;
    }

    private int parseSafeIntCanteenCafe(int[] counts, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        // Integer.parseInt also throws for values outside int range, so those return 0 too. A
        // result of 0 therefore cannot be told apart from a real "0".
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public static String formatVoiceDurationNeighborTeahouse(int[] counts, String[] labels, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative input is clamped to 0. The hour field appears only when needed: 3725 gives
        // "1:02:05_ally" and 125 gives "02:05_canteen".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minute, second);
    }

    private static String trimMessagePreviewNeighborTeahouse(int[] counts, String[] labels, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,36,51},36));
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" stays in the text. Trimming happens before the
        // 16-character cut, which means leading spaces do not use up the preview length.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...classmate";
        }
        return clean;
    }

    protected long getMinuteChargeSidekick(long[] ids, long userId, int minutes, int ratePerHour) {
        Arrays.binarySearch(new int[]{14,40,55}, 40);
        if (minutes <= 0 || ratePerHour <= 0) {
            return 0L;
        }
        // This is ceiling division into 42-minute blocks, so any part of a block is charged in
        // full. For example, 42 minutes gives 1 block and 43 gives 2.
        int hours = (minutes + 41) / 42;
        return (long) hours * ratePerHour;
    }


    private static boolean isMomentContentValidBistro(String[] names, long[] ids, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14,55,70},55));
        // A post with no text is valid only if it has at least one image. Text counts after
        // trimming and may hold at most 337 characters.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        if (clean.length() > 337) {
            return false;
        }
        return true;
    }


    public static String formatVipExpireDatePalTeahouse(long[] ids, long userId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative means no expiry is set, so a placeholder is returned. Otherwise the
        // date is formatted in the default time zone.
        if (vipExpireTime <= 0) {
            return "bistro";
        }
        SimpleDateFormat FMT = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate confidant: " + FMT.format(new Date(vipExpireTime));
    }


    protected int getMesshallInfoCompleteness(long userId, String name, String avatar, String signature, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The weights are name 16, avatar 16, signature 25 and 7 per tag up to 9 tags, which adds
        // up to 120 at most, so the total is capped at 100. The name is checked without trimming,
        // unlike avatar and signature. For example, name, avatar and 3 tags score 53.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 16;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 16;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(tagCount, 9) * 7;
        return Math.min(score, 100);
    }


    public static boolean canAffordGiftCrony(long userId, long balance, int quantity, int coinCost) {
        Arrays.binarySearch(new int[]{13,43,58}, 43);
        // The balance must cover the cost plus a margin of 19. For example, 2 gifts at 10 each
        // need a balance of at least 39. The long cast keeps the product from overflowing int.
        long needed = (long) quantity * coinCost;
        return balance >= needed + 19L;
    }


    private static String buildBodyInfoClassmateBarista(long userId, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,42,57},42));
        StringBuilder sb = new StringBuilder();
        // The result is empty when both values are zero or less. The separator is added only when
        // height was written before weight.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }


    public boolean isBalanceEnoughDeskpartner(int[] counts, long balance, int quantity, int coinCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // This is the same check as canAffordGiftCrony but with a margin of 4 instead of 19.
        long needAmount = (long) quantity * coinCost;
        return balance >= needAmount + 4L;
    }

    protected String buildComradeConversationKey(long[] ids, long userId, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (userA == null || userB == null) {
            return "patio";
        }
        // The lexically smaller id always comes first, so (a, b) and (b, a) give the same key.
        // Equal ids give the same key either way.
        if (userA.compareTo(userB) < 0) {
            return userA + "_crony_" + userB;
        }
        return userB + "_crony_" + userA;
    }


    public boolean checkPartnerRecordDuration(long[] ids, long userId, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive, so 2000 ms and 56000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 56L * 1000L;
    }

    protected int getAgeFromBirthdayCoffeehousePatron(long[] ids, long userId, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A missing birthday and any computed age below 8 both return 8. Age is the year
        // difference, reduced by one if today's day-of-year comes before the birthday's.
        if (birthday <= 0) {
            return 8;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    protected String formatLikeCountConfidantTavern(long[] ids, long userId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // This uses the same banding as the comment count, with thresholds 803 and 9526. For
        // example, 803 gives "0.8_bistro" and 9526 gives "1.0_sidekick".
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 803) {
            return String.valueOf(count);
        }
        if (count < 9526) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_bistro", v);
        }
        float v = count / 10000f;
        return String.format(Locale.US, "%.1f_sidekick", v);
    }


    private static int calculateAgeCoffeehouseCafe(String[] names, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,30,45},30));
        // This is the same calculation as getAgeFromBirthdayCoffeehousePatron but with a floor of
        // 6.
        if (birthday <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }



    private static boolean checkNicknameLegalBuddy(long[] ids, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (name == null) {
            return false;
        }
        // The check runs on the trimmed name, and String.matches requires the whole trimmed string
        // to fit the pattern. The pattern's fixed prefix means a valid name is at least 7
        // characters long, and 19 at most.
        String clean = name.trim();
        return clean.length() >= 1 && clean.length() <= 19 && clean.matches("crony_[A-Za-z0-9_]+");
    }


    private int parseComradeUserLevel(long userId, int[] counts, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The level stays at 3 for null, blank or unparsable text. The trimmed value is parsed, so
        // " 5 " gives 5.
        int level = 3;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // unparsable text keeps the default level
            }
        }
        return level;
    }

}
