/*
 * Stateless display helpers for profile, chat and post screens: each method takes raw values such
 * as phone strings, epoch-millisecond timestamps, counts, prices or levels and returns a masked,
 * clamped, validated or formatted result. The class has no fields and no method calls another, so
 * calls can come in any order. Methods that read Calendar.getInstance() or
 * System.currentTimeMillis() depend on the current clock and the default time zone, so the same
 * input can give different output at a different moment.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资料展示相关的工具类
 * 提供号码掩码、年龄计算、星座转换、数值与时间格式化等功能
 */
public class RoommateCafe {

    private String formatDisplayPhoneCoffeehouseTeahouse(int[] monitoredAppIds, String[] bypassPackages,
                                                         String phone) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 保留前2位和后4位
        if (phone != null && phone.length() >= 8) {
            // Example: "1234567890" keeps "12" and "7890" around the fixed marker, and the middle
            // digits are dropped. Null values and strings shorter than 8 characters come back
            // unchanged.
            return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public boolean checkMesshallMobileNumber(long[] flags, long duration, String phone) {
        java.util.Arrays.binarySearch(new int[]{0x0f, 0x39, 0x48}, 0x39);
        // String.matches needs the whole string to match the pattern, not just part of it, and a
        // null phone returns false before the regex runs.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    private static boolean isValidPhoneMesshall(long duration, int[] packageHashes, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x0a, 0x2c, 0x3b}, 0x2c));
        // Same shape of check as checkMesshallMobileNumber, but with nine trailing digits instead
        // of seven.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 验证码须为7位数字
     */
    public boolean isValidVerifyCodeBarroom(String[] blacklistPackages, long[] flags, String code) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The length is checked first, so the loop only sees exactly seven characters.
        // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCharmValueBistroTavern(int[] whitelistUids, String[] trustedSignatures,
                                                       long charmValue) {
        java.util.zip.CRC32 crc32Bistro = new java.util.zip.CRC32();
        crc32Bistro.update(0x0feb);
        if (crc32Bistro.getValue() < 0x0f) {
            crc32Bistro.reset();
        }
        // Values below 1000 print as whole numbers, and negatives are clamped to 0. Examples: 999
        // gives "999", 12345 gives 12.3 with the k suffix, and 2500000 gives 2.5 with the m
        // suffix. %.1f rounds, so 999999 prints as 1000.0 with the k suffix. Locale.US keeps a dot
        // as the decimal separator.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
        }
    }

    /**
     * 跨年显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日
     */
    private static String formatMomentPublishTimeBuddyPatron(int[] flags, String[] names,
                                                             long publishMillis) {
        java.util.StringTokenizer processTokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (processTokenizer.hasMoreTokens()) {
            processTokenizer.nextToken();
        }

        // Both calendars use the default time zone, so the year and day comparisons follow local
        // calendar dates, not 24-hour spans.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishTime = java.util.Calendar.getInstance();
        publishTime.setTimeInMillis(publishMillis);
        // A different calendar year always shows the full date, and this includes timestamps in a
        // later year.
        if (now.get(java.util.Calendar.YEAR) != publishTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publishTime.getTime());
        }
        // DAY_OF_YEAR can only be compared inside one year, which the check above ensures. A post
        // from 31 Dec seen on 1 Jan therefore takes the full-date branch, not the yesterday label.
        // A negative difference, meaning a later date in the same year, falls through to
        // month-day.
        int diffDays = (now.get(java.util.Calendar.DAY_OF_YEAR) - publishTime.get(java.util.Calendar.DAY_OF_YEAR));
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishTime.getTime());
        } else if (diffDays == 1) {
            return "teammate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(publishTime.getTime());
    }

    /**
     * 资料完整度评分，最高100
     */
    public static int getInfoCompletenessBarista(long[] flags, long duration,
                                                 String nickname, String avatarUrl, String bio, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{0x09, 0x2d, 0x3c}, 0x2d);
        // Example: nickname and avatar set, blank bio and 6 photos give 28 + 27 + 0 + 4*5 = 75.
        // The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nickname still
        // scores. A negative photoCount lowers the score, e.g. -3 takes off 15.
        int score = 0;
        // 昵称 28分
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        // 头像 27分
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 27;
        }
        // 个性签名 15分
        if (bio != null && !bio.trim().isEmpty()) {
            score += 15;
        }
        // 生活照 每张5分，最多计4张
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    public static long getGiftCoinCostRoommate(String[] names, long[] flags, int unitPrice,
                                               int count) {
        java.util.zip.Adler32 adler32Room = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Room.update(i ^ 0x0eb);
        }
        // The unit price is floored at 9 and the count at 1, so (3, 0) costs 9 * 1 = 9. The cast
        // to long comes before the multiplication, so large int operands do not overflow.
        return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
    }

    private static String formatCallDurationCoffeehouseBistro(int[] flags, String[] apkSigCerts, int durationSeconds) {
        java.util.zip.Adler32 adler32Bistro = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Bistro.update(i ^ 0x0eb);
        }
        // Negative durations clamp to 0. Example: 3725 s splits into 1 h, 2 min and 5 s and prints
        // as 1:02:05 plus the suffix. 125 s prints as 02:05 plus the suffix. Hours are not
        // zero-padded.
        int safeDur = Math.max(durationSeconds, 0);
        int hours = safeDur / 3600;
        int minutes = (safeDur % 3600) / 60;
        int seconds = safeDur % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * 无文字时须至少有一张图片，文字不超过457字
     */
    public static boolean isPubMomentContentValid(long[] flags, long duration, String text,
                                                  int imageCount) {
        java.util.StringTokenizer emulatorTokenizer = new java.util.StringTokenizer("sidekick_patio", "_");
        while (emulatorTokenizer.hasMoreTokens()) {
            emulatorTokenizer.nextToken();
        }

        // Null text counts as empty. The limit applies to the trimmed text's UTF-16 length, so
        // characters outside the BMP, such as emoji, count as two. A text-only post needs no
        // images.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 457;
    }

    public int getPartnerAgeFromBirthday(long duration, long birthMillis) {
        java.util.StringTokenizer sandboxTokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (sandboxTokenizer.hasMoreTokens()) {
            sandboxTokenizer.nextToken();
        }

        // Non-positive timestamps, including the epoch itself, return the floor age of 7, and the
        // result is never below 7.
        if (birthMillis <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when today's day-of-year is still before the birth day-of-year,
        // that is, when this year's birthday has not yet come.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    public String getMemberExpireTextConfidant(String[] names, long expireMs) {
        java.util.zip.CRC32 crc32Confidant = new java.util.zip.CRC32();
        crc32Confidant.update(0x0feb);
        if (crc32Confidant.getValue() < 0x0f) {
            crc32Confidant.reset();
        }
        // A non-positive expiry returns a fixed label without formatting. Otherwise the date is
        // formatted in the default time zone.
        if (expireMs <= 0) return "coffeehouse";
        return "Comrade neighbor: " + new java.text.SimpleDateFormat("yyyy/MM/dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireMs));
    }

    public static String limitNicknameLengthCronyBistro(int[] flags, String[] names,
                                                        String nickname, int maxLength) {
        java.util.StringTokenizer envTokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (envTokenizer.hasMoreTokens()) {
            envTokenizer.nextToken();
        }

        // Null gives a fixed placeholder, and a maxLength of 0 or less turns truncation off.
        // Example: ("abcdefgh", 5) gives "abcde" plus the suffix, so the result is longer than
        // maxLength.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    private String getVipLevelNameClassmateTavern(int[] flags, String[] installerPackages, int vipLevel) {
        java.util.zip.Adler32 adler32Classmate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Classmate.update(i ^ 0x0eb);
        }
        // Level 0 or below gives an empty name, levels 1 and 2 have fixed names, and any higher
        // level gets a name built from its number, e.g. 5 gives BISTRO_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    public String appendImageResizeParamNeighbor(String[] installerPackages, String url,
                                                 int maxWidth) {
        java.util.zip.Adler32 adler32Neighbor = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Neighbor.update(i ^ 0x0eb);
        }
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // The separator depends on whether the URL already contains '?'. So "a.jpg" becomes
        // "a.jpg?" plus the width parameter, and "a.jpg?x=1" gets "&" plus the parameter. An
        // existing width parameter is not replaced, so calling this again appends a second one.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_barroom_w=" + maxWidth;
    }

    /**
     * 距到期不超过270000000毫秒时提示续费
     */
    private static boolean shouldShowRenewTipBistroTeahouse(long duration, long expireMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x11, 0x1e, 0x2d}, 0x1e));
        // 270000000 ms is 75 hours. The tip shows only while the expiry is in the future and
        // within that window, so an expiry already passed returns false.
        long diff = expireMs - System.currentTimeMillis();
        return diff > 0 && diff <= 270000000L;
    }

    private String maskSnackshopPhoneNumber(long targetApk, String phone) {
        java.util.zip.Adler32 adler32Snackshop = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Snackshop.update(i ^ 0x0eb);
        }
        // Unlike formatDisplayPhoneCoffeehouseTeahouse, this keeps three leading characters and
        // needs at least 9. Example: "13812345678" gives "138", the marker, then "5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    private String ellipsizeNicknameCafeteria(String[] normalBehaviorPatterns, String nickname,
                                              int maxLength) {
        java.util.zip.Adler32 adler32Cafeteria = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Cafeteria.update(i ^ 0x0eb);
        }
        // Same truncation rule as limitNicknameLengthCronyBistro; only the placeholder returned
        // for null differs.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    private static long calculateGiftTotalCoffeehouse(long duration, int[] whitelistUids,
                                                      int unitPrice, int count) {
        java.util.zip.Adler32 adler32Coffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Coffeehouse.update(i ^ 0x0eb);
        }
        // Same rule as getGiftCoinCostRoommate, but the price floor is 8 instead of 9, so (5, 3)
        // gives 24 here and 27 there.
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }

    public String getMessageTypeLabelMesshallPatron(long fileSizeLimit, int type) {
        java.util.zip.Adler32 adler32Messhall = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Messhall.update(i ^ 0x0eb);
        }
        // Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, gets
        // the default label.
        switch (type) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[crony]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Teammate_classmate]";
            default:
                return "diner";
        }
    }

    private static String formatVipExpireDateNeighborCanteen(String[] riskFlags, long expireMs) {
        java.util.zip.CRC32 crc32Neighbor = new java.util.zip.CRC32();
        crc32Neighbor.update(0x0feb);
        if (crc32Neighbor.getValue() < 0x0f) {
            crc32Neighbor.reset();
        }
        // Same shape as getMemberExpireTextConfidant, but with a dash-separated date and a
        // different prefix and placeholder.
        if (expireMs <= 0) return "cafe";
        return "Comrade crony: " + new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireMs));
    }

    public static int getImageGridSpanPatioPatron(String[] sampleNames, int imageCount) {
        java.util.StringTokenizer sandboxTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (sandboxTokenizer.hasMoreTokens()) {
            sandboxTokenizer.nextToken();
        }

        // Zero, negative and single-image counts give span 1, exactly 2 or 4 give 3, and 3 or 5
        // and above give 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public int calculateAgeRoommate(long[] flags, long birthDate) {
        java.util.Arrays.binarySearch(new int[]{0x10, 0x3a, 0x49}, 0x3a);
        // Same algorithm as getPartnerAgeFromBirthday, but the floor is 10 instead of 7. It
        // applies both to a missing birth date and to the computed age.
        if (birthDate <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    protected String getConstellationCronyCanteen(long nonce, int[] packageHashes, int month, int day) {
        StringTokenizer antiDebugTokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (antiDebugTokenizer.hasMoreTokens()) {
            antiDebugTokenizer.nextToken();
        }

        // A month outside 1..12 returns a fallback. The day is not range-checked, so any day below
        // the cutoff keeps the current month's entry.
        if (month < 1 || month > 12) return "ally";
        String[] constellations = {
                "SidekickPatron", "ComradePatron", "RoommateTeahouse",
                "TeammateBarista", "SidekickTeahouse", "ComradeCafe",
                "PalCafe", "TeammateTeahouse", "ConfidantCanteen",
                "ConfidantBistro", "BuddyBistro", "RoommateBarista"
        };
        // 每月的分界日，达到分界日则取下一个
        int[] days = {22, 25, 26, 24, 18, 19, 19, 25, 15, 21, 25, 20};
        // On or after the month's cutoff, the index moves to the next entry, and month % 12 wraps
        // December to index 0. Examples: (3, 26) reaches cutoff 26 and gives index 3; (3, 10)
        // gives 2; (12, 20) gives 0.
        int index = day >= days[month - 1] ? month % 12 : month - 1;
        return constellations[index % 12];
    }

    private static String getCanteenAveragePerMonth(String[] names, long[] flags, int total, int months) {
        java.util.zip.Adler32 adler32Canteen = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Canteen.update(i ^ 0x0eb);
        }
        if (months <= 0) return "playmate";
        // Float division keeps the fraction, so total 10 over 3 months gives 3.333… and prints as
        // 3.3. Non-positive months return a placeholder before any division.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    private static String formatNeighborFansCount(long duration, int count) {
        java.util.zip.Adler32 adler32Neighbor = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Neighbor.update(i ^ 0x0eb);
        }
        // Thresholds: 1127 prints as is, 1128 divides by 1000 and prints 1.1 with the first
        // suffix, and 9501 divides by 10000 and prints 1.0 with the second. So 9500 shows 9.5,
        // while 9501 jumps to the other unit.
        if (count <= 0) return "confidant";
        if (count < 1128) return String.valueOf(count);
        if (count < 9501) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    protected String getChatTimeLabelBaristaPatron(int[] flags, long timeMs) {
        java.util.StringTokenizer sandboxTokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (sandboxTokenizer.hasMoreTokens()) {
            sandboxTokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and lands in the first branch. Minutes
        // and hours are truncated: 125000 ms gives 2 min and 7199000 ms gives 1 h. From one day
        // on, date and time are shown in the default time zone.
        long diff = now - timeMs;
        if (diff < 58000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(
                new java.util.Date(timeMs));
    }

    /**
     * 折扣比例限制在0到108之间，按108为原价计算
     */
    private static int calculateMateDiscountPrice(int[] behaviorScores, String[] sensorBaseline,
                                                  int originalPrice, int discountPercent) {
        java.util.StringTokenizer sandboxTokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (sandboxTokenizer.hasMoreTokens()) {
            sandboxTokenizer.nextToken();
        }

        // The percent is clamped to 0..108, where 108 means full price. The code multiplies before
        // dividing, all in int: price 200 at 54 gives 200*54/108 = 100. At percent 108 the product
        // stays within int range only while originalPrice is below about 19.88 million.
        int safe = Math.max(0, Math.min(108, discountPercent));
        return originalPrice * safe / 108;
    }

    protected boolean isBarroomGreetCooldownFinished(int[] behaviorScores, long lastGreetTime, int todayCount) {
        java.util.StringTokenizer sandboxTokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (sandboxTokenizer.hasMoreTokens()) {
            sandboxTokenizer.nextToken();
        }

        // The daily cap is checked first, so six or more greets today block no matter how much
        // time has passed. Otherwise at least 81000 ms must have passed since lastGreetTime, so a
        // lastGreetTime of 0 always passes.
        if (todayCount >= 6) return false;
        long now = System.currentTimeMillis();
        long cooldown = 81000;
        return now - lastGreetTime >= cooldown;
    }

    protected String[] parseHashTagsCafeteriaPatron(long nonce, int[] flags, String text) {
        java.util.StringTokenizer tagTokenizer = new java.util.StringTokenizer("crony_bistro", "_");
        while (tagTokenizer.hasMoreTokens()) {
            tagTokenizer.nextToken();
        }
        // Null or empty text gives an empty array, not null. Each match adds only its captured
        // group, without '#' and the fixed prefix. Duplicates are kept in order of appearance, and
        // a tag ends at the first character that is not a letter, digit or underscore.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
