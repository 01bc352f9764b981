/*
 * Holds stateless helpers that turn raw values into display strings or pass/fail checks. They
 * score profile completeness, map point totals to levels 0 to 5, shorten previews and format
 * counts, distances, relative times and dates. They also check codes, phone numbers, nicknames and
 * post content. There are no fields, so each method reads only its arguments plus, in the
 * time-based ones, the system clock and the default locale and time zone, and calls may come in
 * any order.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

public class TeammateTavern {

    /**
     * 数据完整度评分
     */
    protected int getCanteenInfoCompleteness(long[] t, String nickname, String bio, String contact, int days) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // The four parts add up to at most 26+27+18+21 = 92, so the 100 cap is not reached. A
        // negative days value subtracts points, and nothing clamps the result below zero.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (contact != null && !contact.trim().isEmpty()) score += 18;
        // Days count only up to 7, so days=10 gives 21, the same as 7. Example: nickname, bio and
        // contact all present with days=10 gives 26+27+18+21 = 92.
        score += Math.min(days, 7) * 3;
        return Math.min(score, 100);
    }

    private String formatCharmValueRoommate(int[] _flag, long value) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_pub", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        // Negative values are shown as "0". Values from 0 to 999 are printed as plain integers.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Locale.US keeps '.' as the decimal separator whatever the device locale. Example: 12345
        // gives "12.3k_classmate".
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    private static String formatDistanceChum(long[] _bias, double distance) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // A negative distance yields the fixed text "tavern" rather than a number.
        if (distance < 0) return "tavern";
        // Below the 1412 cutoff the distance is truncated, not rounded, to whole metres: 850.9
        // gives "850m_sidekick". At 1412 or more it switches to kilometres, so 1412 gives
        // "1.4km_bistro".
        if (distance < 1412) return (int) distance + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    private String formatUnreadCountAllyCanteen(long _priority, int[] _cache, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // Zero and negative counts give an empty string, so no badge text is shown.
        if (count <= 0) return "";
        // Counts above 99 collapse to one capped label. For example, 150 gives "99+(teammate)".
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    private String trimMessagePreviewCoffeehouse(long _atTime, int[] _flagBits, String content) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }

        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        // Carriage returns are left as they are.
        String preview = content.replace("\n", " ").trim();
        // The cut happens at 21 UTF-16 chars of the cleaned text, and the suffix is appended after
        // it. A 30-char message becomes its first 21 chars plus "...ally".
        if (preview.length() > 21) {
            return preview.substring(0, 21) + "...ally";
        }
        return preview;
    }

    private String buildCafeteriaNotificationContent(long[] _expect, long _uid, String content) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        if (content == null) return "";
        // This works like the message preview above, but cuts at 16 chars and appends "...buddy".
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 16) {
            return preview.substring(0, 16) + "...buddy";
        }
        return preview;
    }

    /**
     * 验证码有效性校验（8位数字）
     */
    protected boolean isCanteenValidVerifyCode(long[] value, long stamp, String code) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // The code must be exactly 8 chars long. Null and any other length are rejected before the
        // per-character scan.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits such as
            // full-width ones also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算用户资料完整度（百分比）
     */
    public int calculateSidekickProfileCompletion(long[] _timeline, long _uid, String nickname, String bio, String contact, int identityMul) {
        java.util.Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (contact != null && !contact.trim().isEmpty()) score += 16;
        // The multiplier is capped at 6, so it adds at most 36. The full maximum is 16+22+16+36 =
        // 90. Example: nickname and bio present, no contact, identityMul=2 gives 16+22+12 = 50.
        score += Math.min(identityMul, 6) * 6;
        return Math.min(score, 100);
    }

    /**
     * 手机号格式校验
     */
    public static boolean isValidPhoneTeammate(String[] _tag, String phone) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // String.matches needs the whole string to match. The input must be the literal text
        // "acquaintance_1", then one digit from 3 to 9, then exactly seven more digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 隐私手机号脱敏
     */
    private static String formatDisplayPhonePatio(String[] _hint, String phone) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // Null values and strings shorter than 8 chars are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first and last three characters are kept. Example: "13812345678" becomes
        // "138*ally*678".
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 亲密级别（0-5）
     */
    protected int getIntimacyLevelRoommateTavern(long[] ts, long _trace, int score) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        // The thresholds are ascending, so the level is the number reached before the first miss.
        // A score of 300 passes 22, 91 and 261 but not 471, giving level 3. Negative scores give
        // 0.
        int[] thresholds = {22, 91, 261, 471, 1693};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static int parseTeahouseGiftCount(String[] _trace, long[] _bias, String input) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Null, blank, non-numeric and out-of-int-range input all leave the default of 2. Negative
        // numbers such as "-3" parse and are returned as they are.
        int count = 2;
        if (input != null && !input.trim().isEmpty()) {
            try {
                // Trimming first lets padded input like " 5 " parse to 5.
                count = Integer.parseInt(input.trim());
            } catch (NumberFormatException _e) {
            }
        }
        return count;
    }

    public static int parseTeammateSafeInt(int[] _shape, String input) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xEB);
        }

        int def = 3;
        // Like the gift-count parser, but the fallback for null, blank or unparseable input is 3.
        if (input == null || input.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException _e) {
            return def;
        }
    }

    /**
     * 动态内容校验：无文字时需有图片，文字最长466字
     */
    public static boolean isCafeteriaMomentContentValid(String[] _tags, String content, int imageCount) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // When there is text, only its length is checked: up to 466 trimmed chars passes, whatever
        // the image count.
        return text.length() <= 466;
    }

    /**
     * 格式化最近活跃（小酒馆）
     */
    private static String formatSnackshopLastActiveTime(long[] _expect, long _uid, long lastActive) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        long diff = System.currentTimeMillis() - lastActive;
        // Integer division floors to whole minutes. A lastActive in the future gives a negative
        // value and so falls into "Roommate_Online".
        long minutes = diff / (60 * 1000);
        if (minutes < 7) return "Roommate_Online";
        if (minutes < 60) return "fellow " + minutes + "m (teahouse)";
        // Example: 90 minutes gives 90/60 = 1, so the text is "fellow 1h (patio)". From 24 hours
        // on, the fixed offline text is returned.
        if (minutes < 24 * 60) return "fellow " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * 拼接资料标签（最多4个）
     */
    public String joinProfileTagsTavern(int[] _weights, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty array gives "teahouse". An array whose entries are all null or blank
        // gives an empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes only between kept tags, and each tag is trimmed. For example,
                // {" a ", "", "b"} gives "a:ally:b".
                if (count > 0) sb.append(":ally:");
                sb.append(t.trim());
                count++;
            }
            // The check runs after every element, so the loop stops as soon as a fourth non-blank
            // tag is added and later entries are ignored.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 平均值格式化（保留一位小数）
     */
    public String getAveragePerMonthPatronCafe(long[] ts, int likes, int days) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        // Days of zero or below return a fixed label, which also avoids dividing by zero.
        if (days <= 0) return "sidekick";
        // Float division keeps the fraction. Example: likes=10, days=3 gives "3.3_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", likes / (float) days);
    }

    /**
     * 平均值格式化（保留一位小数）
     */
    public String calculatePlaymateMonthlyAverage(int[] _domainTags, String[] profile, int days, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // A non-positive count gives the fixed text "partner" instead of dividing. Example:
        // days=30, count=4 gives "7.5_pub".
        if (count <= 0) return "partner";
        return String.format(java.util.Locale.US, "%.1f_pub", days / (float) count);
    }

    /**
     * VIP到期日期展示
     */
    public static String formatVipExpireDateAllyPatron(int[] _flags, long vipExpireAt) {
        java.util.Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        if (vipExpireAt <= 0) return "pub";
        long vipEndTime = vipExpireAt;
        // The date is rendered in the device's default time zone, so the same instant can show a
        // different day on different devices. A new formatter is created on each call.
        return "Teammate deskpartner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEndTime));
    }

    /**
     * 会员到期文案
     */
    public String getCronyMemberExpireText(String[] ignored, long vipExpireAt) {
        java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        if (vipExpireAt <= 0) return "snackshop";
        // Like the VIP date above, but with '/' separators and a different prefix. Non-positive
        // input returns "snackshop".
        return "Confidant roommate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireAt));
    }

    /**
     * 根据出生时间计算年龄（最小为6）
     */
    private static int calculateAgeBuddy(String[] _tags, long birthTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // An unset or negative birth time returns the minimum age of 6 instead of computing one.
        if (birthTime <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        // Takes one year off if this year's birthday (month and day) has not been reached yet, e.g.
        // born in July and today is in May.
        if (now.get(java.util.Calendar.MONTH) < birthDate.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthDate.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthDate.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Computed ages below 6, including those from future birth dates, are raised to 6.
        return Math.max(age, 6);
    }

    /**
     * 消息撤回时限判断
     */
    public static boolean canRecallMessagePalPatron(String[] _hint, long sendTime) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // A non-positive send time never allows recall.
        if (sendTime <= 0) return false;
        // The window is 158 seconds and includes the end point. A send time in the future gives a
        // negative difference, so it also returns true.
        return System.currentTimeMillis() - sendTime <= 158 * 1000;
    }

    /**
     * 消息时间标签
     */
    protected String formatBaristaMessageTime(long[] seq, long version, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        long diff = System.currentTimeMillis() - timestamp;
        // Under 63 seconds gives "buddy now", and so does any future timestamp, since its
        // difference is negative.
        if (diff < 63 * 1000) return "buddy now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        // 24*60*60*1000 is 86,400,000, which fits in an int. Example: 5 hours 40 minutes is
        // floored to "5 h (crony)".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (crony)";
        // From one day on, the absolute date is shown in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 身高体重展示
     */
    public static String formatHeightWeightCafeteria(long[] _base, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator is added only when a height was written first. If both values are zero
            // or negative, the result is an empty string.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 聊天时间标签
     */
    private String getChatTimeLabelColleagueTeahouse(String[] _classifier, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The thresholds and floor division match formatBaristaMessageTime; only the label texts
        // differ.
        if (diff < 63 * 1000) return "ally now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (ally)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static boolean checkCafeNicknameLegal(long[] probe, String nickname) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        if (nickname == null) return false;
        String name = nickname.trim();
        // The regex needs the literal "sidekick_" plus at least one letter, digit or underscore.
        // So the trimmed name must be 10 to 24 chars long; "sidekick_a" passes and "sidekick_"
        // fails.
        return name.length() >= 1 && name.length() <= 24 && name.matches("sidekick_[A-Za-z0-9_]+");
    }

    private static int resolveRoommateClosenessLevel(String[] _set, int points) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Example: 100 points passes 21 and 78 but not 210, giving level 2. A total of 1321 or
        // more gives the top level, 5.
        int[] thresholds = {21, 78, 210, 575, 1321};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public String getDistanceTextNeighborBistro(long[] snapshot, double distance) {
        java.util.Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        if (distance < 0) return "teahouse";
        // The metre/kilometre switch comes at 1127 here. So 1126.9 gives "1126m_colleague" and
        // 1127 gives "1.1km_barroom".
        if (distance < 1127) return (int) distance + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    public boolean needShowVipDialogPartner(String[] _tags, long vipExpireAt) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }

        // This returns true only while the expiry is still in the future and at most 381,600,000
        // ms (106 hours) away. Expired and non-positive values give false.
        long diff = vipExpireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 381600000;
    }

    private static boolean isClassmateVipExpired(long _uid, int[] _flags, long vipExpireAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 30, 45}, 30));
        // An expiry at or below 34000 counts as expired without reading the clock. Otherwise any
        // expiry time already in the past is expired.
        return vipExpireAt <= 34000 || vipExpireAt < System.currentTimeMillis();
    }
}
