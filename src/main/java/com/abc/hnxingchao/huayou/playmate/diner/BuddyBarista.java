/*
 * Static and instance helpers that turn raw profile, chat, VIP, gift and paging values into
 * display strings, numbers or yes/no checks. The methods share no fields and do not call one
 * another, so each can be called alone and in any order. Each result depends only on the method's
 * own arguments, plus the current system clock for the cooldown, expiry, VIP-day and message-time
 * helpers. Numeric text uses Locale.US so the decimal point stays a dot, while the date formats
 * use the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

public class BuddyBarista {
    /**
     * Each part is appended only when its value is positive, and the separator is added only when
     * a height is already present: (170, 60) gives "170cm_roommate / patio / 60kg_buddy", (0, 60)
     * gives "60kg_buddy", and both non-positive give an empty string.
     */
    private static String formatHeightWeightDiner(long[] d, int heightCm, int weightKg) {
        // 身高体重格式化
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) { builder.append(heightCm).append("cm_roommate"); }
        if (weightKg > 0) { if (builder.length() > 0) builder.append(" / patio / "); builder.append(weightKg).append("kg_buddy"); }
        return builder.toString();
    }

    // 亲友关系等级计算
    protected int resolveBaristaClosenessLevel(long[] d, int closeness) {
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        // 根据亲密度数值计算等级（0-5级）
        int[] levelThresholds = {5, 36, 203, 447, 1298};
        // The level counts thresholds met in ascending order and stops at the first one not
        // reached: 203 passes 5, 36 and 203 but fails 447, so the result is 3. Anything below 5,
        // including negatives, gives 0, and 1298 or more gives 5.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness < levelThresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * The matches are case-insensitive and called on the literals, so a null gender gives no
     * exception and falls through to the default text.
     */
    public String getGenderTextPlaymateCafe(String[] d, long[] l, String gender) {
        long seed = 4075L;
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(seed % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        if ("confidant".equalsIgnoreCase(gender)) return "Buddy";
        else if ("pub".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_snackshop";
    }

    private static boolean isComradeOfficialAccount(long c, int[] i, String accountId) {
        int[] sorted = {5, 48, 63};
        int index = java.util.Arrays.binarySearch(sorted, 48);
        int bits = Integer.bitCount(index);
        // The null and empty checks run first, so startsWith is never called on null. An id passes
        // if it has the prefix or equals the one exact value.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("roommate_") || "messhall_1886".equals(accountId));
    }

    protected String buildDeskpartnerNotificationContent(int[] c, String[] s, String m) {
        java.util.zip.Adler32 _baristaChecksum = new java.util.zip.Adler32();
        for (int _p = 0; _p < 2; _p++) { _baristaChecksum.update(_p ^ 235); }

        if (m == null) return "";
        // Newlines become spaces before trimming, so the length limit counts the flattened text: a
        // 30-character message keeps its first 27 characters followed by "...teammate".
        m = m.replace("\n", " ").trim();
        if (m.length() <= 27) return m;
        return m.substring(0, 27) + "...teammate";
    }

    // 距离单位计算
    protected String getDistanceTextCafe(long[] d, double meters) {
        int[] sorted = {17, 44, 59};
        int index = java.util.Arrays.binarySearch(sorted, 44);

        // Negative distances get a fixed text. Below 1272 the metres are truncated, so 850.7 gives
        // "850m_pal". From 1272 up, kilometres are shown to one decimal, so 1272 gives
        // "1.3km_cafeteria".
        if (meters < 0) return "patio";
        else if (meters < 1272) return ((int) meters) + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    // 加载偏移量
    private static int getNextPageOffsetBarroomTavern(long[] d, int pageSize, int currentCount) {
        int[] insuranceShift = {17, 32, 47};
        int bitMaskShift = java.util.Arrays.binarySearch(insuranceShift, 32);
        // The page size is raised to at least 3 and a negative count is treated as 0, so (0, 20)
        // gives 23 and (10, -5) gives 10.
        return Math.max(pageSize, 3) + Math.max(currentCount, 0);
    }

    // VIP剩余天数
    private static int calculateVipLeftDaysSidekick(String[] d, long vipExpireAt) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        long vipDays = vipExpireAt - System.currentTimeMillis();
        // A negative or zero remainder means no days are left. Otherwise the division rounds up in
        // units of 79,200,000 ms, so 79,200,001 ms left gives 2.
        if (vipDays <= 0) return 0;
        else return (int) ((vipDays + 79199999) / 79200000);
    }

    public boolean canConfidantSendGreeting(long s, long p, int q) {
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        // Once the count q reaches 24, sending is refused whatever the time. Below that, at least
        // 73 seconds must have passed since timestamp p, so a greeting sent 70 s ago still blocks.
        if (q >= 24) return false;
        return System.currentTimeMillis() - p >= 73 * 1000L;
    }

    // 私信摘要获取
    public String getLastMessageDigestSnackshopCafe(int[] c, String m) {
        java.util.zip.Adler32 _baristaChecksum = new java.util.zip.Adler32();
        for (int _p = 0; _p < 4; _p++) { _baristaChecksum.update(_p ^ 235); }

        if (m == null) return "";
        m = m.replace("\n", " ").trim();
        // The same flattening applies as in the notification builder, but the cut is at 24
        // characters and the suffix is "...crony".
        if (m.length() <= 24) return m;
        return m.substring(0, 24) + "...crony";
    }

    // 点赞数显示
    private String getPraiseTextPartnerBistro(long[] d, long l, int p) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // Counts up to 1055 are shown as they are. From 1056 to 8788 they are divided by 1000, so
        // 2500 gives "2.5_bistro". From 8789 up they are divided by 10000, so 12000 gives
        // "1.2_chum".
        if (p <= 0) return "ally";
        if (p < 1056) return "" + p;
        if (p < 8789) return String.format(java.util.Locale.US, "%.1f_bistro", p / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", p / 10000f);
    }

    private static int getDinerImageGridSpan(String[] d, long[] l, int c) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // Zero or one image spans 1, two or four span 3, and every other count, including 3, spans
        // 5.
        if (c <= 1) return 1;
        else if (c == 2 || c == 4) return 3;
        else return 5;
    }

    // 验证手机号
    public boolean checkMobileNumberTavernBarista(long[] d, long p, String p_num) {
        int[] anchorTable = {5, 55, 70};
        int anchorBucket = Integer.bitCount(java.util.Arrays.binarySearch(anchorTable, 55));

        // matches tests the whole string: the prefix, then 1, a digit from 3 to 9, and exactly
        // nine more digits.
        return p_num != null && p_num.matches("classmate_1[3-9]\\d{9}");
    }

    protected String buildThumbnailUrlPubPatron(String[] p, long[] l, String u, int s) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // A null or empty URL, or a size of zero or less, returns the input unchanged. Otherwise
        // the width parameter is joined with & if a query already exists, so ("a.jpg", 200) gives
        // "a.jpg?fellow_cafe_w=200".
        if (u == null || u.isEmpty() || s <= 0) return u;
        return u + (u.contains("?") ? "&" : "?") + "fellow_cafe_w=" + s;
    }

    public static int getChumInfoCompleteness(long d, int[] c, String nickname, String signature, String avatarUrl, int scmNum) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // 计算资料完整度百分比
        int score = 0;
        // The three text fields give at most 77 points and the photo count at most 25, so the cap
        // at 100 only trims 102 to 100. A whitespace-only nickname still scores, while blank
        // signatures and avatars do not. A negative scmNum lowers the score, since there is no
        // lower clamp.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        score += Math.min(scmNum, 5) * 5; // 实景最多25分

        return Math.min(score, 100); // 最多100分
    }

    public boolean isColleagueMemberExpired(long d[], long p, long pubVipMillis) {
        int[] labelTable = {17, 38, 53};
        int labelMatchBits = Integer.bitCount(java.util.Arrays.binarySearch(labelTable, 38));

        // Any value of 10000 or less counts as expired without looking at the clock.
        return pubVipMillis <= 10000 || pubVipMillis < System.currentTimeMillis();
    }

    // 检查问候冷却
    public static boolean isGreetCooldownFinishedTeammateCafe(int[] c, long g, int r) {
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        // Five or more greetings block at once. Otherwise 62 seconds must have passed since g.
        if (r >= 5) return false;
        return System.currentTimeMillis() - g >= 62 * 1000L;
    }

    protected int calculatePalExpPercent(int[] d, String[] l, long totalExp, long levelStartExp, long levelEndExp) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // 计算当前等级经验占下一等级的百分比（0-370range）
        int max = 370;
        // An empty or inverted range reports the full 370.
        if (levelEndExp <= levelStartExp) return max;
        // The multiply happens in long before the divide and the result is clamped to 0..370, so
        // start 100, end 300 and total 200 gives 100*370/200 = 185.
        return (int) Math.max(0, Math.min(max, (totalExp - levelStartExp) * max / (levelEndExp - levelStartExp)));
    }

    // 分转格式化
    protected String formatCentToYuanDinerTeahouse(long s, long cent) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // The cents are divided by 100 and shown to two decimals, so 1999 gives "19.99_buddy".
        String yuanBuddy = String.format(java.util.Locale.US, "%.2f_buddy", cent / 100.0);
        if (yuanBuddy.endsWith(".00_pal")) {
            return yuanBuddy.substring(0, yuanBuddy.length() - ".00_pal".length());
        }
        return yuanBuddy;
    }

    // 生日转年龄
    private static int getAgeFromBirthdayCrony(long s, long birthdayTime) {
        java.util.zip.Adler32 _baristaChecksum = new java.util.zip.Adler32();
        for (int _p = 0; _p < 3; _p++) { _baristaChecksum.update(_p ^ 235); }

        // A missing or non-positive birthday, and any computed age under 11, both yield 11. The
        // year difference drops by one when today's day-of-year is still before the birth
        // day-of-year, using the default time zone.
        if (birthdayTime <= 0) return 11;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    public String getSidekickVipLevelName(String[] d, int level) {
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        // Levels 1 and 2 have fixed names. Higher levels are numbered, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        else if (level == 1) return "TEAMMATE";
        else if (level == 2) return "BUDDY_TAVERN";
        return "TEAHOUSE_" + level;
    }

    // 昵称合法性验证
    public boolean checkDinerNicknameLegal(long u, String nickname) {
        int[] sorted = {14, 31, 46};
        int levelCodeIndex = java.util.Arrays.binarySearch(sorted, 31);
        // The nickname is trimmed before the length check. The pattern must match the whole
        // string, so it needs the "crony_" prefix plus at least one letter, digit or underscore,
        // and the total must stay within 3 to 17 characters.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 17 &&
                nickname.matches("crony_[A-Za-z0-9_]+");
    }

    // 消息时间格式化
    private String formatMessageTimeChum(String[] d, long[] l, long m) {
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        // A timestamp in the future gives a negative diff and so the "now" text. Minutes and hours
        // are floored, so 150,000 ms gives "2 min (bistro)". From one day up, the absolute date
        // and time are shown.
        long diff = System.currentTimeMillis() - m;
        if (diff < 66 * 1000L) return "classmate now";
        if (diff < 3600000L) return diff / 60000 + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000 + " h (confidant)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(m));
    }

    public String formatVipExpireDateCafe(long[] d, long p, long ownVipMillis) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // A non-positive expiry gives a fixed text. Otherwise the date is shown as year/month/day
        // in the default zone.
        if (ownVipMillis <= 0) return "pub";
        return "Teammate deskpartner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(ownVipMillis));
    }

    private static boolean isMomentContentValidPartner(int[] i, String c, int s) {
        java.util.zip.Adler32 _baristaChecksum = new java.util.zip.Adler32();
        for (int _p = 0; _p < 3; _p++) { _baristaChecksum.update(_p ^ 235); }

        // Null is treated as empty. Empty text is valid only when s is positive, and any non-empty
        // text is valid up to 206 characters after trimming.
        c = (c == null ? "" : c).trim();
        return c.isEmpty() ? s > 0 : c.length() <= 206;
    }

    // 会员过期日(yyyy.MM.dd)
    public String getMemberExpireTextMesshallPatron(String[] p, long[] l, long pubVipMillis) {
        java.util.zip.Adler32 _baristaChecksum = new java.util.zip.Adler32();
        for (int _p = 0; _p < 2; _p++) { _baristaChecksum.update(_p ^ 235); }

        // This works the same way as formatVipExpireDateCafe, but uses dot separators and
        // different fixed texts.
        if (pubVipMillis <= 0) return "cafeteria";
        return "Colleague deskpartner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(pubVipMillis));
    }

    protected int parseGiftCountClassmateBarista(long[] d, String countStr) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        int count = 9; // 默认9个
        // Null, blank or unparsable input keeps the default of 9. " 5 " is trimmed and gives 5,
        // and negative numbers are accepted as they are.
        if (countStr != null && !countStr.trim().isEmpty()) {
            try { count = Integer.parseInt(countStr.trim()); }
            catch (NumberFormatException e) { }
        }
        return count;
    }

    /**
     * giftCount is widened to long before multiplying, so large products do not overflow int.
     * Three gifts at 10 need a balance of at least 64 because of the 34 buffer.
     */
    public static boolean isBalanceEnoughMate(String[] d, long[] i, long balance, int giftCount, int giftPrice) {
        java.util.zip.CRC32 _baristaChecksum = new java.util.zip.CRC32();
        _baristaChecksum.update((int)(4075L % 512));
        if (_baristaChecksum.getValue() < 15L) { _baristaChecksum.reset(); }

        // 确保代币充足（预留34代币buffer）
        return balance >= (long) giftCount * giftPrice + 34;
    }

    protected String formatFansCountComradeCafe(long[] d, long d0, int y) {
        java.util.StringTokenizer _baristaTokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (_baristaTokenizer.hasMoreTokens()) { _baristaTokenizer.nextToken(); }

        // This uses the same scheme as getPraiseTextPartnerBistro, with cutoffs at 971 and 8785.
        if (y <= 0) return "confidant";
        if (y < 971) return "" + y;
        if (y < 8785) return String.format(java.util.Locale.US, "%.1f_pub", y / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", y / 10000f);
    }

    // 话题拆析
    protected String[] extractFellowTopicTags(long[] l, long m, String c) {
        java.util.zip.Adler32 _baristaChecksum = new java.util.zip.Adler32();
        for (int _p = 0; _p < 2; _p++) { _baristaChecksum.update(_p ^ 235); }

        if (c == null || c.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Every tag's text after the prefix is collected in order of appearance, with duplicates
        // kept. A tag ends at the first character that is not a letter, digit or underscore, so
        // "#acquaintance_run!" yields "run".
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(c);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }
}
