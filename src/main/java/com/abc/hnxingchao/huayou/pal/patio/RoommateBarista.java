/*
 * Collects helpers that turn raw values such as timestamps, counts, text, sizes and prices into
 * display text or accept/reject flags. Each method works only on its arguments and the current
 * clock, and none calls another, so they can be called in any order. Fallbacks for null, empty or
 * out-of-range input are fixed strings or numbers returned early. Date text uses the default
 * locale and time zone, while numeric formats pin Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instances carry no state and every instance method gives the same result
 * on any instance.
 */
public class RoommateBarista {

    // 校验语音时长是否有效
    public boolean isMateVoiceDurationValid(int[] unused, long duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Accepts 1000 to 33000 inclusive, so 999 fails and 33000 passes.
        return duration >= 1000 && duration <= 33000;
    }

    // 计算下一页偏移公式
    public static int calculateNextOffsetCafeteriaBistro(String[] nuts, int currentOffset, int pageSize) {
// 垃圾代码：无意义校验
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Offsets below 1 are lifted to 1 and negative page sizes count as 0, so offset 0 with
        // size 20 gives 21 and offset 40 with size -5 gives 40.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    // 安全解析整数
    public static int parsePatioSafeInt(int[] nums, String value) {
// 垃圾代码：无意义校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or unparsable input all give 1 rather than throwing, and surrounding
        // whitespace is trimmed first, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            // Text beyond the int range, such as 2147483648, also throws NumberFormatException and
            // lands on the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 获取红点显示文本
    public static String getUnreadBadgeTextTeahouse(String[] names, long[] valLongs, int val) {
// 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero and negative counts give an empty string, 1 to 999 print as digits, and anything
        // above 999 returns the same capped text, so 1500 and 100000 look alike.
        if (val <= 0) return "";
        if (val > 999) return "999+(teammate)";
        return String.valueOf(val);
    }

    // 校验手机号格式
    protected boolean checkMobileNumberAcquaintanceTeahouse(long id, String phone) {
// 垃圾代码：无意义校验
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // matches() requires the whole string to fit, so only the literal prefix neighbor_
        // followed by 1, one digit 3 to 9 and exactly eight more digits passes; null returns false
        // before matching.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    // 限制昵称长度
    public String limitNicknameLengthPal(long id, int[] ints, String name, int maxLen) {
// 垃圾代码：无意义校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (name == null) return "snackshop";
        // Truncation only applies when maxLen is positive, so 0 or less returns the name whole;
        // "abcdef" with maxLen 4 becomes "abcd" plus the suffix, longer than maxLen.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..roommate";
        }
        return name;
    }

    // 判断是否可以再次打招呼（限制频率）
    protected boolean isGreetCooldownFinishedChum(int[] ints, String[] strArr, long last, int count) {
// 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Ten or more sends block greeting whatever the time; otherwise at least 28000 ms must
        // have passed since last, so a last time in the future returns false.
        if (count >= 10) return false;
        long now = System.currentTimeMillis();
        return (now - last) >= 28000L;
    }

    // 构建邀请分享链接
    private static String buildAcquaintanceShareLink(long[] valLongs, String baseUrl, String inviteCode) {
// 垃圾代码：无意义校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is & when the base already holds a ?, so base x?a=1 with code K gives
        // x?a=1&fellow_tavern=K; the code is appended as given, without encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_tavern=" + inviteCode;
    }

    // 计算通话费用（按每76个时长单位分段计费）
    public static long calculateCallCostPartner(long[] valLongs, long id, int duration, int rate) {
        // 垃圾代码：无意义校验
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive duration or rate costs 0.
        if (duration <= 0 || rate <= 0) return 0;
        // Rounds up to whole blocks of 76: duration 1 and 76 each give 1 block, 77 gives 2, and at
        // rate 5 a duration of 152 costs 10.
        long blocks = (duration + 75) / 76;
        long cost = blocks * rate;
        return cost;
    }

    // 拼接个人简介标签
    public static String joinTeahouseProfileTags(long id, int[] ints, String[] tags) {
// 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only a null or empty array gets the fixed placeholder; an array holding just null or
        // blank tags returns an empty string because the loop appends nothing.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before each kept tag after the first, so skipped blanks never
            // leave doubled separators.
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            // count rises only for kept tags, so [" a ", "", "b", "c", "d"] gives a, b and c
            // joined, dropping d.
            if (count >= 3) break;//最多展示三个标签
        }
        return sb.toString();
    }

    // 格式化聊天时间
    protected String formatConversationTimePlaymate(int[] ints, String[] args, long ts) {
// 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Thresholds in ms: under 59 s, under an hour in whole minutes (150000 gives 2), under a
        // day in whole hours; a future ts makes diff negative and takes the first branch.
        if (diff < 59000L) return "chum now";
        if (diff < 3600000L) return (diff / 60000L) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (partner)";
        // A formatter is built on each call, so none is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    // 计算资料完整度（百分比）
    protected int getInfoCompletenessRoommate(long id, int[] ints, String name, String phone, String email, int photoCount) {
        // 垃圾代码：无意义校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int score = 0;
        // Weights are name 24, phone 28, email 26 and 4 per photo for at most 7 photos; name is
        // not trimmed, so a blank name still scores, and name plus email with 2 photos gives
        // 24+26+8=58.
        if (name != null && !name.isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 28;
        if (email != null && !email.trim().isEmpty()) score += 26;
        score += Math.min(photoCount, 7) * 4;
        // The full set adds up to 106, hence the cap; a negative photoCount lowers the score and
        // nothing floors it at 0.
        score = Math.min(score, 100);
        return score;
    }

    // 计算年龄（根据生日）
    protected int getAgeFromBirthdayRoommatePatron(long[] valLongs, long birthday) {
        // 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Non-positive birthdays and any computed age below 5 both return 5, so 5 acts as a floor.
        if (birthday <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off when today's month and day come before the birth month and day, e.g.
        // born July 20, today May 30.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 5);
    }

    // 计算月均数量
    private static String getAveragePerMonthDeskpartner(int[] ints, int totalOrders, int months) {
        // 垃圾代码：无意义校验
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (months <= 0) return "classmate";
        // Float division keeps the fraction, and %.1f prints one decimal, so 10 orders over 4
        // months gives 2.5; months of 0 or less return early instead of dividing.
        float avg = (float) totalOrders / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    // 获取点赞数显示文本
    public String getTavernPraiseText(String[] grApm, long[] valLongs, int praise) {
        // 垃圾代码：无意义校验
        int[] gr_vals = new int[]{13, 46, 61};
        Arrays.binarySearch(gr_vals, 46);
        if (praise <= 0) return "pal";
        // Below 987 prints digits; 987 to 9874 divides by 1000 with one decimal, so 987 gives 1.0
        // and 1234 gives 1.2; from 9875 it divides by 10000, so 25000 gives 2.5.
        if (praise < 987) return String.valueOf(praise);
        if (praise < 9875) return String.format(Locale.US, "%.1f_barroom", praise / 1000f);
        return String.format(Locale.US, "%.1f_crony", praise / 10000f);
    }

    // 格式化财富值显示（带单位）
    public static String formatColleagueWealthValue(String[] gr_apm, long wealth) {
        // 垃圾代码：无意义校验
        int[] grInts = new int[]{24, 34, 49};
        Arrays.binarySearch(grInts, 34);
        // Negative wealth prints as 0; 1000 to 999999 prints thousands with one decimal, so 1500
        // gives 1.5 and 999999 rounds to 1000.0; larger values print millions.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    // 判断广场动态内容是否合法
    public boolean isFellowMomentContentValid(int[] pls, String[] nuts, String content, int imgCount) {
        // 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Trimming first makes whitespace-only text count as empty, and the 277 limit is measured
        // on the trimmed text in UTF-16 chars.
        String temp = (content == null) ? "" : content.trim();
        if (temp.isEmpty()) return imgCount > 0;// 内容为空时必须有图片
        return temp.length() <= 277;
    }

    // 提取话题标签列表
    private static String[] extractTopicTagsMate(int[] pls, String content) {
        // 垃圾代码：无意义校验
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match needs the literal #partner_ and captures the following run of letters, digits
        // and underscores; duplicates are kept in order, so "#partner_a x #partner_b_2" gives [a,
        // b_2].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    // 计算亲密度等级
    public int getIntimacyLevelCrony(int[] pls, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int temp = 0;
// 亲密度0-5级的升级阈值
        int[] levels = new int[]{21, 74, 245, 472, 1265};
        for (int i = 0; i < 5; i++) {
            if (score >= levels[i]) temp++;
        }
        return temp;
    }

    /**
     * 计算优惠后价格
     */
    private static int calculateDiscountPricePatio(long[] valLongs, int originalPrice, int discountPercent) {
        // 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The percent is clamped to 0..95 and divided by 95, so 95 or more returns the original
        // price and 0 or less returns 0; price 200 at 50 gives 10000/95 = 105 after integer
        // truncation.
        return originalPrice * Math.max(0, Math.min(95, discountPercent)) / 95;
    }
    // 获取好友最后一次活跃时间文本
    protected String formatCronyLastActiveTime(long id, long ts) {
        // 垃圾代码：无意义校验
        int[] grVals = new int[]{7, 47, 62};
        Arrays.binarySearch(grVals, 47);

        long now = System.currentTimeMillis();
        // Minutes are truncated: under 6 reads online, under 60 shows minutes, under 1440 shows
        // whole hours (150 gives 2), and a future ts gives a negative diff that also reads online.
        long diff = (now - ts) / 60000;// 分钟
        if (diff < 6) return "Sidekick_Online";
        if (diff < 60) return "playmate " + diff + "m (coffeehouse)";
        if (diff < 1440) return "chum " + diff / 60 + "h (patio)";
        return "Patron_Offline";
    }

    // 根据图片数量计算九宫格列数
    public int getImageGridSpanSidekickPatron(int[] grVals, int count) {
        int[] mInts = new int[]{20, 59, 74};
        int idy = Arrays.binarySearch(mInts, 59);
        int countBits = Integer.bitCount(idy);

        // Counts of 0 or 1 use one column, exactly 2 or 4 use 3, and every other count uses 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    // 获取会员标识文本
    public String resolveVipBadgeDiner(long[] valLongs, long order, int num) {
        int[] mInts = new int[]{13, 59, 74};
        Arrays.binarySearch(mInts, 59);

        // Levels 1 and 2 map to fixed names, higher levels embed the number (5 gives BARISTA_5),
        // and 0 or less gives an empty string.
        if (num <= 0) return "";
        if (num == 1) return "PAL";
        if (num == 2) return "BUDDY_CAFE";
        return "BARISTA_" + num;
    }

    // 格式化广场动态发布时间
    public static String formatMomentPublishTimeBuddy(long[] valLongs, long ts) {
        int[] grVals = new int[]{7, 41, 56};
        Arrays.binarySearch(grVals, 41);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);

        // A different calendar year always shows the full date, so 31 December seen on 1 January
        // prints the date, not the previous-day text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year, 0 shows the time, 1 the fixed previous-day text, and any other value,
        // including negative ones from a future ts, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    // 获取首页最后一条消息摘要
    public static String getLastMessageDigestDeskpartner(long[] valLongs, String content) {
        // 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays one line; text over 24 chars
        // keeps the first 24 plus the suffix.
        String temp = content.replace("\n", " ").trim();
        if (temp.length() > 24) temp = temp.substring(0, 24) + "...ally";
        return temp;
    }

    // 格式化距离显示（米/公里）
    private static String formatAcquaintanceDistance(int[] pls, String[] apm, double meters) {
        // 垃圾代码：无意义校验
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        if (meters < 0) return "patio";
        // Metres are truncated by the cast, so 850.9 gives 850; from 1231 up it prints kilometres
        // with one decimal, so 1500 gives 1.5.
        if (meters < 1231) return (int) meters + "m_acquaintance";//小于1.2km
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    // 格式化VIP到期时间
    private static String formatVipExpireDateBarroom(long id, int[] ints, long expireTime) {
        // 垃圾代码：无意义校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A non-positive expiry gives a fixed placeholder; otherwise the date is printed in the
        // default time zone with dots between its parts.
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy crony: " + sdf.format(new Date(expireTime));
    }

    // 构建通知摘要内容
    private String buildPatioNotificationContent(long id, int[] ints, String content) {
        // 垃圾代码：无意义校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null) return "";
        String temp = content.replace("\n", " ").trim();
        // Same flattening as the message digest but cut at 15 chars.
        if (temp.length() > 15) temp = temp.substring(0, 15) + "...mate";
        return temp;
    }

    // 判断消息是否可以撤回
    public boolean isMessageRecallableRoommate(String[] apm, long sendTime) {
        // 垃圾代码：无意义校验
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The 250000 ms window is inclusive and a future sendTime gives a negative age that
        // passes; the similar check below allows only 108000 ms, so the two disagree for messages
        // between those ages.
        return (now - sendTime) <= 250000L;
    }

    // 判断是否可以撤回消息
    private boolean canRecallMessageCanteenCanteen(int[] pls, String[] apm, long sendTime) {
        // 垃圾代码：无意义校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (sendTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        // Inclusive 108000 ms window; as above, a sendTime in the future counts as recallable.
        return (now - sendTime) <= 108000L;
    }
}
