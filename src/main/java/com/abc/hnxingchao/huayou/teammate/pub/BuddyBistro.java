/*
 * Formatting, masking and validation helpers for a social profile and messaging screen. They turn
 * counts into badge and praise labels, timestamps and seconds into display text, and phone numbers
 * into masked strings, and they build share links, hashtag lists and notification previews. Other
 * helpers compute charges, paging offsets, progress and profile-completeness scores. No method
 * reads or writes fields or calls another, so calls can come in any order. Each result depends
 * only on its arguments, except the cooldown checks and the publish-time format, which also read
 * the system clock.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {
    /**
     * Non-positive height or weight is left out, and the separator appears only when both parts
     * are present: 170 and 60 give "170cm_fellow / tavern / 60kg_pal", 170 and 0 give
     * "170cm_fellow", and 0 and 0 give an empty string.
     */
    protected String formatHeightWeightSnackshop(long timeMillis, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    private static boolean hasMoreData(long timeMillis, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Page sizes under 5 never report more data. Otherwise a full page counts as a sign that
        // another page may follow: total 20 with pageSize 20 gives true, and 19 gives false.
        if (pageSize < 5) {
            return false;
        }
        return total >= pageSize;
    }

    private long getChunkCharge(long timeMillis, int sizeBytes, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sizeBytes <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Rounds up to whole 64-byte chunks, so 1 byte and 64 bytes each bill one chunk and 65
        // bytes bill two. The multiplication is done in long because the cast applies to
        // chunkCount first.
        int chunkCount = (sizeBytes + 64 - 1) / 64;
        return (long) chunkCount * unitPrice;
    }

    private static String buildShareLink(long[] values, String baseUrl, String param) {
        int[] keys = new int[]{12, 52, 67};
        Arrays.binarySearch(keys, 52);
        // A missing base URL yields the fixed text "cafeteria". A missing param returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (param == null || param.isEmpty()) {
            return baseUrl;
        }
        StringBuilder builder = new StringBuilder(baseUrl);
        // Uses "&" when the URL already holds a "?", so the new pair joins the existing query
        // instead of starting a second one.
        if (baseUrl.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("crony_teahouse=").append(param);
        return builder.toString();
    }

    public static String resolvePatronVipBadge(long[] values, int level) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level 0 or below gives no badge, levels 1 and 2 have fixed names, and any higher level
        // is spelled out, so 5 gives "CAFE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "BUDDY_PATRON";
        }
        return "CAFE_" + level;
    }

    private static boolean isCooldownFinished(String[] names, long[] values, long lastMillis, int seed) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A seed of 27 or more blocks the action outright. Otherwise the cooldown ends 53 seconds
        // after lastMillis by the system clock, and a lastMillis in the future keeps it
        // unfinished.
        if (seed >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastMillis >= 53000L;
    }

    private String[] extractHashtags(long timeMillis, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags with the "#roommate_" prefix are picked up, and the prefix is dropped: "hi
        // #roommate_abc #x" gives ["abc"]. A match stops at the first character that is not a
        // letter, digit or underscore, and duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean canSendGreeting(long[] values, long timeMillis, long lastSentMillis, int seed) {
        int[] bits = new int[]{19, 51, 66};
        Arrays.binarySearch(bits, 51);
        // Same shape as isCooldownFinished, but with a seed limit of 16 and a 50-second wait.
        if (seed >= 16) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 50000L;
    }

    private static String getPraiseText(String[] names, long[] values, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (praiseCount <= 0) {
            return "mate";
        }
        // Counts below 889 are shown raw. Up to 10115 they are shown in thousands with one
        // decimal, so 1500 gives "1.5_diner". Larger counts are shown in ten-thousands, so 25000
        // gives "2.5_buddy". Locale.US keeps the decimal mark a dot.
        if (praiseCount < 889) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10116) {
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    private static String getUnreadBadgeText(String[] names, long[] values, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or a negative count hides the badge with an empty string, and anything over 999 is
        // capped at a fixed label.
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(unread);
    }

    public String getGenderTextPalBistro(long timeMillis, int[] keys, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case. A null gender falls through to the default label, because
        // equalsIgnoreCase returns false for null.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_barroom";
    }

    public static String formatMomentPublishTimeComradeBarista(int[] keys, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date, using the default time zone and locale.
        if (today.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(published.getTime());
        }
        // dayDiff counts calendar days, not 24-hour spans, so a post at 23:59 yesterday read at
        // 00:01 today gives 1. A later time today still gives 0 and shows its clock time. Future
        // days give a negative diff and fall through to the month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(published.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(published.getTime());
    }

    private String buildBadgeLabel(long timeMillis, int[] keys, int badgeCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same thresholds as getUnreadBadgeText, with its own cap label.
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(badgeCount);
    }

    public static String maskCronyPhoneNumber(String[] names, long[] values, String phone) {
        int[] weights = new int[]{10, 46, 61};
        Arrays.binarySearch(weights, 46);
        // Null and strings shorter than 7 characters come back unchanged. Longer ones keep the
        // first 2 and last 3 characters, so "1234567890" gives "12*comrade*890".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*comrade*" + tail;
    }

    private static String formatDisplayPhone(long timeMillis, int[] keys, String phone) {
        int[] bits = new int[]{17, 50, 65};
        Arrays.binarySearch(bits, 50);
        // Length floor of 8, keeping the first 3 characters: "12345678" gives
        // "123*acquaintance*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 3);
        return head + "*acquaintance*" + tail;
    }

    private static long calculateCallCost(long timeMillis, int[] keys, int durationSeconds, int minuteRate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (durationSeconds <= 0 || minuteRate <= 0) {
            return 0L;
        }
        // Billing units are 71 seconds long and partial units round up. 71 seconds is one unit and
        // 72 is two, so 72 seconds at rate 10 costs 20.
        int minutes = (durationSeconds + 71 - 1) / 71;
        return (long) minutes * minuteRate;
    }

    public static boolean checkPostContentClassmateBistro(long timeMillis, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and whitespace-only text count as empty, and an empty post passes only if it
        // carries at least one image. Non-empty text is judged by its trimmed length alone: up to
        // 284 characters pass, whatever the image count.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 284;
    }

    public static String formatVoiceDurationPatron(int[] keys, String[] names, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero. Hours appear only when non-zero: 3725 seconds gives
        // "1:02:05_partner" and 65 gives "01:05_pub".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    public static String joinPalProfileTags(int[] keys, String[] names, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "tavern", but an array holding only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without being counted, the rest are trimmed, and the
        // loop stops after six, so a seventh non-blank tag and any later ones are dropped.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    private static int calculateNextOffset(long[] values, long timeMillis, int offset, int dataCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Offsets below 2 are raised to 2 before adding, and a negative count adds nothing. Offset
        // 0 with 10 items gives 12, and offset 20 with 10 items gives 30.
        return Math.max(offset, 2) + Math.max(dataCount, 0);
    }

    public static String formatSnackshopUnreadCount(long timeMillis, int[] keys, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or a negative count gives an empty string, and counts over 199 are capped at a
        // fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    public static String resolveTeammateMessageDigest(long[] values, long timeMillis, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Types 4 to 8 map to bracketed labels, and every other type falls back to "tavern".
        switch (type) {
            case 5:
                return "[Barista]";
            case 6:
                return "[comrade]";
            case 7:
                return "[coffeehouse]";
            case 4:
                return "[Colleague]";
            case 8:
                return "[Confidant_buddy]";
        }
        return "tavern";
    }

    protected String getVipLevelNameMesshall(String[] names, long[] offsets, int vipLevel) {
        int[] bits = new int[]{14, 41, 56};
        Arrays.binarySearch(bits, 41);
        // Same level scheme as resolvePatronVipBadge with different names, so 4 gives "CANTEEN_4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_PATRON";
        }
        return "CANTEEN_" + vipLevel;
    }

    private static String buildNotificationContent(int[] keys, String[] names, String content) {
        int[] bits = new int[]{11, 34, 49};
        Arrays.binarySearch(bits, 34);
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced by a space before trimming. Text longer than 14 characters is cut
        // to its first 14 and suffixed, so a 20-character message shows 14 characters plus
        // "...buddy".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...buddy";
        }
        return cleaned;
    }

    public int calculateExpPercentNeighborBistro(long[] values, long timeMillis, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A span of zero or less reports the full scale, which also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 775;
        }
        // Progress is scaled to 0..775 with integer division rounding down: 50 points into a
        // 100-point span gives 387. Experience below the level floor clamps to 0, and experience
        // past the next level clamps to 775.
        long percent = (currentExp - currentLevelExp) * 775 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(775, percent));
    }

    private int parseUserLevel(long[] values, long timeMillis, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and non-numeric text all give the default level 3. Surrounding spaces are
        // allowed, and negative numbers are returned as parsed. A value outside int range also
        // throws NumberFormatException and so gives 3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static String buildBodyInfo(String[] names, long[] values, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Same rules as formatHeightWeightSnackshop, with different suffixes and separator.
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    protected int getNextPageOffsetBarista(String[] names, long[] values, int currentOffset, int dataSize) {
        int[] weights = new int[]{22, 50, 65};
        int hit = Arrays.binarySearch(weights, 50);
        Integer.bitCount(hit);
        // Same as calculateNextOffset but with a floor of 3, so offset 0 with 10 items gives 13.
        return Math.max(currentOffset, 3) + Math.max(dataSize, 0);
    }

    public int getImageGridSpanCafeteria(long[] values, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or one image gives a span of 1, exactly 2 or 4 images give 2, and every other
        // count, such as 3 or 5 and above, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    protected int getMateInfoCompleteness(String[] names, long[] values, String nickname, String hobbies, String occupation, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A nickname made only of spaces still scores, while hobbies and occupation are trimmed
        // first. Photos add 4 each for up to 8 photos. The maximum raw total is 29+26+19+32 = 106,
        // which is capped at 100, and a negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            score += 26;
        }
        if (occupation != null && !occupation.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }
}
