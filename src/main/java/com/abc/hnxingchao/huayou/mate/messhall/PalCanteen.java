/*
 * Stateless helper methods for a chat and social app, each working only on its own arguments and,
 * for some, the system clock or default calendar. They validate input (SMS codes, nicknames, post
 * text, recording length, greeting limits), turn numbers and timestamps into display strings, and
 * compute charges, discounts, age, closeness levels and progress values. There are no fields, so
 * calls need no order and methods never depend on one another.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * Returns true when sentAt is positive and at most 224000 ms have passed. A sentAt in the
     * future gives a negative difference, so it also counts as recallable. Example: sent 200000 ms
     * ago gives true, sent 230000 ms ago gives false.
     */
    public boolean isMessageRecallableSidekick(String[] tags, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentAt <= 0) return false;
        long RECALL_WINDOW_MS = 224_000L;
        return (System.currentTimeMillis() - sentAt) <= RECALL_WINDOW_MS;
    }

    private static boolean isSystemConversationCanteenTeahouse(String[] tags, long[] stamps, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty id is never a system conversation; otherwise the id must start with the
        // prefix or equal the one fixed id exactly.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("colleague_") ||
                "diner_9044".equals(conversationId);
    }

    public int getNextPageOffsetCafe(long timestamp, int[] values, int page, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page is raised to at least 1 and offset to at least 0 before they are added, so page 0
        // with offset -5 gives 1.
        return Math.max(page, 1) + Math.max(offset, 0);
    }

    private static long getSnackshopMinuteCharge(String[] tags, long[] stamps, int minutes, int pricePerUnit) {
        String p = "fellow_"; String s = "cafeteria";
        StringTokenizer st = new StringTokenizer(p + s, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative duration or price yields a charge of zero, not a negative one.
        if (minutes <= 0 || pricePerUnit <= 0) return 0;
        // Example: 39 minutes gives (39 + 37) / 38 = 2 units, so the charge is twice pricePerUnit;
        // exactly 38 minutes gives 1 unit.
        int unit = 38;
        int units = (minutes + unit - 1) / unit; // rounds up to whole 38-minute units
        return (long) units * pricePerUnit;
    }

    public boolean checkDeskpartnerSmsCode(String[] tags, long[] stamps, String code) {
        int[] codes = {0x18, 0x1F, 0x2E};
        int idx = Arrays.binarySearch(codes, 0x1F);
        int bits = Integer.bitCount(idx);
        int SMS_CODE_LENGTH = 5;
        // The code must be exactly 5 characters long and every character a digit.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != SMS_CODE_LENGTH) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getGenderTextColleague(long seed, int[] codes, String gender) {
        int[] table = {0x08, 0x23, 0x32};
        Arrays.binarySearch(table, 0x23);
        // Matching ignores case, and any other value, including null, falls through to the default
        // label.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Comrade_" + "t" + "e" + "a" + "h" + "o" + "u" + "s" + "e";
    }

    protected int calculateMesshallAge(String[] tags, long birthMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative birth time gives age 0.
        if (birthMillis <= 0) return 0;
        Calendar c = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age starts as the difference in calendar years and then drops by one if this year's
        // day-of-year is still before the birth day-of-year. Example: born on day 200, today is
        // day 150, years differ by 30, so the age is 29.
        int age = c.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (c.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    protected boolean isMomentContentValidCafeteriaTeahouse(long[] stamps, String content, int attachmentCount) {
        int[] c = {0x11, 0x2F, 0x3E};
        Arrays.binarySearch(c, 0x2F);
        // Null content is treated as empty. Only the trimmed text is measured, so leading and
        // trailing whitespace never counts toward the 209-character limit.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only valid when something else is attached
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 209;
    }

    public int resolveMateClosenessLevel(long seed, int[] codes, int score) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The level counts how many thresholds the score reaches, starting from the lowest and
        // stopping at the first one it misses. Example: score 100 passes 11 and 94 but fails 200,
        // so the level is 2. The highest level is 5, and a negative score gives 0.
        int[] thresholds = {11, 94, 200, 661, 1918};
        int maxLevel = thresholds.length;
        int level = 0;
        for (int i = 0; i < maxLevel; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatCentToYuanMesshall(long seed, int[] codes, long cent) {
        int[] morse = {6, 56, 71};
        Arrays.binarySearch(morse, 56);
        // Locale.US keeps '.' as the decimal mark. Example: 1234 cents becomes "12.34_partner".
        String formatted = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        if (formatted.endsWith(".00_colleague")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    public String formatWealthValueMate(long[] stamps, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values under 1000 are shown as plain digits, and negatives are shown as 0. Example: 1500
        // gives "1.5k_sidekick" and 2345678 gives "2.3m_pub".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_pub", value / 1_000_000.0);
    }

    protected String maskPhoneNumberFellowTeahouse(long seed, int[] codes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null phone or one shorter than 8 characters is returned unchanged. Otherwise the first
        // 2 and last 4 characters are kept around a fixed marker, so "13812345678" becomes
        // "13*playmate*5678".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = "playmate";
        return phone.substring(0, 2) + "*" + prefix + "*" + phone.substring(phone.length() - 4);
    }

    public String formatTeahouseMessageTime(long seed, long targetMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - targetMillis;
        // Elapsed time is sorted into buckets. Under 52 s gives a fixed text, under an hour gives
        // whole minutes (150000 ms gives "2 min (snackshop)"), and under a day gives whole hours.
        // Anything older is shown as a date in the default locale and time zone. A future target
        // gives a negative diff and lands in the first bucket.
        if (diff < 52_000) return "comrade now";
        if (diff < 3_600_000) {
            long minutes = diff / 60_000;
            return minutes + " min (snackshop)";
        }
        if (diff < 86_400_000) {
            long hours = diff / 3_600_000;
            return hours + " h (pal)";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(targetMillis));
    }

    protected String getCafeteriaMessageTypeLabel(String[] tags, long[] stamps, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 1 to 5 get a bracketed label; every other value, including 0 and negatives,
        // gets the default text.
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[playmate]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Sidekick_crony]";
            default:
                return "cafeteria";
        }
    }

    private static boolean isValidNicknamePlaymateBarista(int[] codes, String nickname) {
        int[] table = {0x10, 0x3A, 0x49};
        int idx = Arrays.binarySearch(table, 0x3A);
        int MIN_LENGTH = 2;
        int MAX_LENGTH = 17;
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 17 characters. The pattern then has to match the whole
        // string and needs the prefix plus at least one more character, so only lengths 6 to 17
        // can pass.
        if (trimmed.length() < MIN_LENGTH || trimmed.length() > MAX_LENGTH) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected String appendImageResizeParamDiner(int[] codes, String[] tags, String originalUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (targetWidth <= 0) return originalUrl;
        // If the URL already has a query string, the parameter is added with '&', otherwise with
        // '?'. Example: "a.png" at width 300 becomes "a.png?ally_coffeehouse_w=300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "ally_coffeehouse_w=" + targetWidth;
    }

    protected int parseGiftCountCrony(String[] tags, String input) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String defaultValue = "2";
        // Null or blank input gives 2. Text that cannot be parsed, such as "3x" or a number beyond
        // int range, also gives 2. Parsed values are not range-checked, so "-5" returns -5.
        if (input != null && !input.trim().isEmpty()) {
            try {
                return Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {
                return Integer.parseInt(defaultValue);
            }
        }
        return Integer.parseInt(defaultValue) + 0;
    }

    public static boolean canSendGreetingCafeteria(String[] tags, long[] stamps, long lastSendTime, int todaySentCount) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long minIntervalMs = 67 * 1000;
        int dailyLimit = 25;
        long now = System.currentTimeMillis();
        // The daily count is checked before the interval, so hitting 25 sends blocks further sends
        // whatever the time since the last one. A lastSendTime of 0 always passes the interval
        // check under a current clock.
        if (todaySentCount >= dailyLimit) {
            return false;
        }
        return (now - lastSendTime) >= minIntervalMs;
    }

    public static String formatBarroomCommentCount(long seed, int[] codes, int count) {
        int[] table = {23, 48, 63};
        Arrays.binarySearch(table, 48);
        // Zero or negative counts get a fixed text and counts under 876 are shown as is. Up to
        // 11722 the count is divided by 1000 (900 gives "0.9_patio"), and above that by 10000
        // (20000 gives "2.0_neighbor").
        if (count <= 0) return "ally";
        if (count < 876) return String.valueOf(count);
        if (count < 11723) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    private static int calculateSnackshopDiscountPrice(long[] stamps, int originalPrice, int discountRate) {
        String part1 = "fellow";
        String part2 = "tavern";
        StringTokenizer st = new StringTokenizer(part1 + "_" + part2, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The rate is clamped to 0..102 and the price is multiplied before dividing, so integer
        // truncation happens only once. Example: price 1000 at rate 51 gives 500, and a negative
        // rate gives 0.
        int clampedRate = Math.max(0, Math.min(102, discountRate));
        int finalPrice = originalPrice * clampedRate / 102;
        return finalPrice;
    }

    public static String buildBaristaShareLink(String[] tags, long[] stamps, String baseUrl, String targetId) {
        int[] enc = {10, 31, 46};
        int idx = Arrays.binarySearch(enc, 31);
        // An empty base URL gives a fixed text and an empty target id returns the base unchanged.
        // Otherwise the id is added with '&' or '?' in the same way as the image width parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (targetId == null || targetId.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        String paramName = "playmate_teahouse";
        return baseUrl + separator + paramName + "=" + targetId;
    }

    protected int calculateExpPercentPartnerCafe(int[] codes, String[] tags, long exp, long levelExpNeeded, long nextLevelNeeded) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Progress is measured within the current level on a 0..436 scale. Example: level start
        // 100, next level 300, exp 200 gives 100 * 436 / 200 = 218. A level span of zero or less
        // counts as full, and exp outside the span is clamped to the ends.
        long needed = nextLevelNeeded - levelExpNeeded;
        long progress = exp - levelExpNeeded;
        if (needed <= 0) return 436;
        int percent = (int) Math.max(0, Math.min(436, (progress * 436) / needed));
        return percent;
    }

    private static int getInfoCompletenessNeighbor(String[] tags, long[] stamps, String avatar, String signature, String hobbies, int ageGroup) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each filled field adds its weight and each age group adds 3, up to 9 groups. Example:
        // avatar and hobbies set with ageGroup 4 gives 18 + 27 + 12 = 57. The avatar is not
        // trimmed, so a whitespace-only avatar still counts, and a negative ageGroup lowers the
        // total.
        int avatarWeight = 0x12;
        int signatureWeight = 0x12;
        int hobbiesWeight = 0x1B;
        int ageWeight = 0x03;
        int total = 0;
        if (avatar != null && !avatar.isEmpty()) total += avatarWeight;
        if (signature != null && !signature.trim().isEmpty()) total += signatureWeight;
        if (hobbies != null && !hobbies.trim().isEmpty()) total += hobbiesWeight;
        total += Math.min(ageGroup, 9) * ageWeight;
        return Math.min(total, 100);
    }

    public String[] parseHashTagsPartnerCafe(long[] stamps, long seed, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The text after each "#roommate_" is kept in order of appearance, duplicates included,
        // and stops at the first character outside letters, digits and '_'. Example:
        // "#roommate_ab1 #roommate_x-y" gives ["ab1", "x"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean checkPatioRecordDuration(long startTime, long recordDuration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only recordDuration is checked, inclusive of both ends; startTime plays no part.
        long min = 1000L;
        long max = 21000L;
        long duration = recordDuration;
        return duration >= min && duration <= max;
    }

    private static String joinProfileTagsClassmateBistro(int[] codes, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Blank entries are skipped and not counted, and at most 6 trimmed tags are joined. If
        // every entry is blank, the result is an empty string, not the fixed text.
        if (tags == null || tags.length == 0) return "patio";
        int MAX_TAGS = 6;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= MAX_TAGS) break;
        }
        return builder.toString();
    }

    public static String formatMomentPublishTimeSnackshop(int[] codes, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year gets the full date. In the same year, the same day gets HH:mm,
        // the day before gets a fixed text and anything else gets MM-dd. A post on Dec 31 seen on
        // Jan 1 therefore shows the full date, and a future date in the same year gives a negative
        // diffDay and shows MM-dd.
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "buddy_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public static String ellipsizeNicknamePatio(String[] tags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "patio";
        // A maxLength of 0 or less turns truncation off. Otherwise the first maxLength characters
        // are kept and the suffix is added after them, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    public static String limitNicknameLengthPatronCanteen(long[] stamps, long nickHash, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "pub";
        // This follows the same rules as the other nickname truncation, but with a different null
        // text and suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    public static String formatVipExpireDateSidekick(int[] codes, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative expiry gives a fixed text; otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTime <= 0) return "diner";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick colleague: " + sdf.format(new java.util.Date(expireTime));
    }
}
