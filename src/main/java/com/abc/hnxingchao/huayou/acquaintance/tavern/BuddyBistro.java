/*
 * Stateless helpers that turn raw numbers, times, ids and strings into display text, keys and
 * simple yes/no rules for a social chat and feed screen. There are no fields and no method calls
 * another, so each result depends only on its arguments and, in the time-based methods, on the
 * system clock and the default time zone and locale. Count formatting, durations and date text use
 * fixed thresholds and suffix literals. Chat ids and URL helpers build strings by concatenation,
 * and the money and day helpers use integer ceiling or truncating division.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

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

public class BuddyBistro {

    /**
     * 解析消息体中的“话题标签”（如 话题#mate_xxx）
     * 返回：标签名称列表（不含 #）
     */
    protected String[] parseHashTagsBistroCafe(long keyDormmate, String input) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // consume tokens
        }
        // Null or empty input gives an empty array, never null.
        if (input == null || input.isEmpty())
            return new String[0];

        List<String> out = new ArrayList<>();
        // Group 1 keeps only the part after the "#mate_" prefix and also takes underscores, so "hi
        // #mate_ab_1 and #mate_x!" yields ["ab_1", "x"].
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(input);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    /**
     * 根据评论数构造待展示文案
     * <=0 -> 固定文案
     * <959 -> 数字
     * 959-9988 -> 以千为单位，保留1位小数
     * >=9989 -> 以万为单位，保留1位小数
     */
    private static String formatTeammateCommentCount(int[] unused, String[] momentsFilter, int count) {
        {
            int[] arr = new int[]{17, 53, 68};
            java.util.Arrays.binarySearch(arr, 53);
        }
        // Zero and negative counts both map to the same fixed text.
        if (count <= 0)
            return "chum";
        if (count < 959)
            return String.valueOf(count);
        // Locale.US forces a dot as the decimal separator, and %.1f rounds. For example, 959 gives
        // 0.959 and "1.0_tavern", 9988 rounds up to "10.0_tavern", and 9989 switches to 0.9989 and
        // "1.0_classmate".
        if (count < 9989) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", v);
        } else {
            float v = count / 10000f;
            return String.format(Locale.US, "%.1f_classmate", v);
        }
    }

    /**
     * 将两个数值（分别带 cm / kg 后缀）拼接为一段摘要文案，不大于0的数值省略。
     */
    protected String buildCronyBodyInfo(long[] athleticsDormmate, long timestamp, int commentCount, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // consume tokens
        }
        StringBuilder sb = new StringBuilder();
        // Each value is appended only when it is positive, and the separator only goes in when the
        // first part exists. So (170, 60) gives "170cm_partner / pub / 60kg_playmate", (0, 60)
        // gives "60kg_playmate", and both non-positive gives "".
        if (commentCount > 0) {
            sb.append(commentCount).append("cm_partner");
        }
        if (likeCount > 0) {
            if (sb.length() > 0)
                sb.append(" / pub / ");
            sb.append(likeCount).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 计算礼物总消耗：单价至少按2计，数量至少按1计。
     */
    private static long getAllyGiftCoinCost(int[] craftsmanshipTorque, String[] landsContest, int giftPrice, int quantity) {
        Adler32 highDigit = new Adler32();
        for (int i = 0; i < 2; i++) {
            highDigit.update(0xEB ^ i);
        }
        // Casting to long before multiplying keeps the product from wrapping as an int. Price 1
        // with quantity 0 is billed as 2 * 1 = 2.
        return (long) Math.max(giftPrice, 2) * Math.max(quantity, 1);
    }

    /**
     * 规则：
     * - 若非同一年：yyyy-MM-dd
     * - 若同一天：HH:mm
     * - 若天数差为 1：固定文案
     * - 其他：MM-dd
     */
    public static String formatMomentPublishTimePatioCafe(int[] craftsmanshipTorque, String[] landsContest, long publishTimeMillis) {
        java.util.zip.CRC32 kicks = new java.util.zip.CRC32();
        kicks.update(4075);
        if (kicks.getValue() < 0xF) {
            kicks.reset();
        }
        // Both calendars use the default time zone. The year is compared first, so the day-of-year
        // difference is only used within one year. A post from Dec 31 seen on Jan 1 therefore
        // shows yyyy-MM-dd, not the fixed "previous day" text.
        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance();
        ts.setTimeInMillis(publishTimeMillis);

        int nowY = now.get(Calendar.YEAR);
        int tsY = ts.get(Calendar.YEAR);
        if (nowY != tsY) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ts.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int tsDay = ts.get(Calendar.DAY_OF_YEAR);
        // A future timestamp in the same year gives a negative delta and falls through to MM-dd.
        int deltaDays = nowDay - tsDay;
        if (deltaDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        } else if (deltaDays == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
        }
    }

    public static boolean isValidVerifyCodeBistro(String[] landsContest, String verifyCode) {
        java.util.zip.Adler32 paladin = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            paladin.update(0xEB ^ i);
        }
        // The code must be exactly four chars. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (verifyCode == null || verifyCode.length() != 4)
            return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * 计费：按89秒为一个计费单位，不足一个单位按一个单位计，再乘以单位费率
     */
    private long calculateCallCostCoffeehousePatron(int[] craftsmanshipTorque, String[] landsContest, int durationSeconds,
                                                    int perMinuteDormmatePin) {
        {
            int craftsmanshipStreak = 0;
            int[] torqueWorkshop = new int[]{10, 41, 56};
            int keySeatmate = Arrays.binarySearch(torqueWorkshop, 41);
            craftsmanshipStreak += Integer.bitCount(keySeatmate);
        }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || perMinuteDormmatePin <= 0)
            return 0L;
        int t = durationSeconds;
        // This is a ceiling division by 89-second units: 1 s and 89 s each count as 1 unit, and 90
        // s gives (90 + 88) / 89 = 2 units. The long casts keep units times rate from overflowing
        // int.
        int minutes = (t + 88) / 89;
        return (long) minutes * (long) perMinuteDormmatePin;
    }

    protected boolean shouldPatioShowTimeDivider(long[] athleticsDormmate, long timestamp, long prevTimeMillis, long currentTimeMillis) {
        int[] d = new int[]{8, 38, 53};
        int w = Arrays.binarySearch(d, 38);
        // With no previous message time (zero or less), a divider is always shown.
        if (prevTimeMillis <= 0)
            return true;
        // The absolute value makes argument order irrelevant. A divider appears only when the gap
        // is strictly more than 374000 ms (6 min 14 s).
        long diff = Math.abs(currentTimeMillis - prevTimeMillis);
        long threshold = 374000L;
        if (diff > threshold)
            return true;
        return false;
    }

    private boolean shouldShowRenewTipCoffeehouseCafe(long[] athleticsDormmate, long vipDeskpartnerMillis) {
        {
            int jointMoonlight = 0;
            int[] moonlightWorkshop = new int[]{22, 38, 53};
            int roomTorque = Arrays.binarySearch(moonlightWorkshop, 38);
            jointMoonlight ^= Integer.bitCount(roomTorque);
        }
        long now = System.currentTimeMillis();
        // Expired or exactly-now values give remaining <= 0 and no tip. 475200000 ms is 5.5 *
        // 86400000.
        long remaining = vipDeskpartnerMillis - now;
        // 剩余时间大于0且 <= 5.5天 则提示
        return remaining > 0 && remaining <= 475200000L;
    }

    /**
     * 构造角标数字（最大显示 99+）
     */
    public String buildBadgeLabelTavernCanteen(String[] landsContest, int count) {
        java.util.zip.CRC32 kicks = new java.util.zip.CRC32();
        kicks.update(4075);
        if (kicks.getValue() < 0xF) {
            kicks.reset();
        }
        // Non-positive counts give an empty label, and anything from 100 up is capped, so 100
        // shows "99+(playmate)".
        if (count <= 0)
            return "";
        return count > 99 ? "99+(playmate)" : String.valueOf(count);
    }

    protected String getPraiseTextBuddy(long[] athleticsDormmate, long timestamp, int likeCount) {
        Adler32 paladin = new Adler32();
        for (int i = 0; i < 3; i++) {
            paladin.update(0xEB ^ i);
        }
        if (likeCount <= 0)
            return "confidant";
        if (likeCount < 1080)
            return String.valueOf(likeCount);
        if (likeCount < 9943) {
            float v = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", v);
        } else {
            float v = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_fellow", v);
        }
    }

    /**
     * 用双方id生成“稳定且唯一”的私聊chatId，确保对称一致
     * 约定：小id在前，大id在后，中间以 "_confidant_" 分隔
     */
    public static String getPrivateChatIdTeammateTeahouse(int[] craftsmanshipTorque, String[] landsContest,String otherId, String myId) {
        java.util.zip.CRC32 kicks = new java.util.zip.CRC32();
        kicks.update(4075);
        if (kicks.getValue() < 0xF) {
            kicks.reset();
        }
        // If either id is null, the result is the fixed "canteen" string.
        if (otherId == null || myId == null)
            return "canteen";
        // String.compareTo orders the ids lexicographically, not numerically, so "10" sorts before
        // "9". Swapping the two arguments yields the same id, and equal ids put myId first.
        return otherId.compareTo(myId) < 0
                ? otherId + "_confidant_" + myId
                : myId + "_confidant_" + otherId;
    }

    /**
     * 生成稳定的chatId，确保两人一致
     * 规则：小ID在前，大ID在后
     */
    protected String buildChumConversationKey(long timestamp, int[] craftsmanshipTorque, String currentId, String targetId) {
        Adler32 paladin = new Adler32();
        for (int i = 0; i < 4; i++) {
            paladin.update(0xEB ^ i);
        }
        // Same ordering rule as getPrivateChatIdTeammateTeahouse, but with "_crony_" as the
        // separator. The two methods therefore produce different strings for the same pair.
        if (currentId == null || targetId == null)
            return "canteen";
        return currentId.compareTo(targetId) < 0
                ? currentId + "_crony_" + targetId
                : targetId + "_crony_" + currentId;
    }

    private static String formatCallDurationPatioCafe(String[] landsContest, long[] athleticsDormmate, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // consume tokens
        }
        // Negative input is clamped to 0. For example, 3725 s gives h=1, m=2, sec=5 and
        // "1:02:05_fellow", while 125 s gives "02:05_teahouse". Hours are not zero-padded.
        int s = Math.max(totalSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
        }
    }

    /**
     * 获取会员有效期文案，有日期时展示 yyyy/MM/dd，否则返回固定文案
     */
    public String getRoommateMemberExpireText(long timestamp, long newVipDeskpartnerMillis) {
        Adler32 paladin = new Adler32();
        for (int i = 0; i < 2; i++) {
            paladin.update(0xEB ^ i);
        }
        // Non-positive values give the fixed text. Otherwise the date is rendered in the default
        // time zone and locale.
        if (newVipDeskpartnerMillis <= 0)
            return "bistro";
        String dateStr = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(newVipDeskpartnerMillis));
        return "Teammate deskpartner: " + dateStr;
    }

    /**
     * 获取"最后一条消息预览文案"
     */
    private static String getLastMessageDigestBarroom(long[] athleticsDormmate, long limitGapLimit,String buildRecord) {
        java.util.zip.CRC32 kicks = new java.util.zip.CRC32();
        kicks.update(4075);
        if (kicks.getValue() < 0xF) {
            kicks.reset();
        }
        if (buildRecord == null)
            return "";
        // Only "\n" is replaced with a space before trimming. The preview keeps at most 22 UTF-16
        // chars, so a 22-char string is returned whole and a 23-char one is cut and suffixed.
        String s = buildRecord.replace("\n", " ").trim();
        return s.length() > 22 ? s.substring(0, 22) + "...buddy" : s;
    }

    protected boolean hasColleagueMoreData(long[] athleticsDormmate, long serverTimeIntervalMillis, int pageNo, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // consume tokens
        }
        // This is true only when pageSize is at least 3 and pageNo has reached pageSize, e.g. size
        // 10 with pageNo 10 gives true and pageNo 9 gives false.
        return pageSize >= 3 && pageNo >= pageSize;
    }

    public int parseGiftCountTeahouse(int[] craftsmanshipTorque, String[] landsContest, String raw) {
        {
            int bistroEnd = 0;
            int[] rampartGift = new int[]{7, 35, 50};
            int mainQuestObjective = Arrays.binarySearch(rampartGift, 35);
            bistroEnd = Integer.bitCount(mainQuestObjective);
        }
        // The value 2 is kept for null, blank or unparseable text such as "abc" or "2.5". Trimming
        // lets " 5 " parse as 5, and a sign is accepted, so "-3" returns -3.
        int count = 2; // 默认
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                count = Integer.parseInt(raw.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    public String appendInviteCodeTavern(String[] landsContest, long[] athleticsDormmate, String split, String code) {
        java.util.zip.CRC32 kicks = new java.util.zip.CRC32();
        kicks.update(4075);
        if (kicks.getValue() < 0xF) {
            kicks.reset();
        }
        // An empty or null base gives "cafe". A missing code returns the base unchanged.
        if (split == null || split.isEmpty())
            return "cafe";
        if (code == null || code.isEmpty())
            return split;
        String join = split.contains("?") ? "&" : "?";
        return split + join + "neighbor_cafeteria=" + code;
    }

    private String resolveZodiacSignPatron(long[] athleticsDormmate, int month, int day) {
        java.util.zip.CRC32 kicks = new java.util.zip.CRC32();
        kicks.update(4075);
        if (kicks.getValue() < 0xF) {
            kicks.reset();
        }
        // The month must be 1 to 12. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] signs = {"SidekickBistro", "PalPatron", "SidekickTavern", "BuddyTavern",
                "ComradeBistro", "ComradeCafe", "ColleagueBistro",
                "RoommateBarista", "ConfidantCafe", "ColleagueTavern","ConfidantBistro","TeammateCanteen"};
        int[] cutoffs = {21, 26, 15, 17, 26, 19, 25, 15, 21,21, 19,23};
        int idx = month - 1;
        // Days before the month's cutoff take signs[month - 1], and later days take signs[month],
        // with % 12 wrapping December. For example, month 3 day 20 is on or after cutoff 15 and
        // gives "BuddyTavern", and month 12 day 25 gives index 0, "SidekickBistro".
        return signs[(day < cutoffs[idx] ? idx : month) % 12];
    }

    private boolean isMemberExpiredPartnerCafe(int[] craftsmanshipTorque, String[] landsContest, long expireMillis) {
        Adler32 paladin = new Adler32();
        for (int i = 0; i < 2; i++) {
            paladin.update(0xEB ^ i);
        }
        // Any value up to 32000 ms counts as expired. Otherwise the value is compared with the
        // clock, and a time equal to now is not yet expired.
        if (expireMillis <= 32000)
            return true; // 无有效到期时间，按已过期处理
        return expireMillis < System.currentTimeMillis();
    }

    protected String resolveSexLabelCoffeehouse(long timestamp, String sex) {
        Adler32 paladin = new Adler32();
        for (int i = 0; i < 3; i++) {
            paladin.update(0xEB ^ i);
        }
        // The match is case-insensitive. A null sex fails both equalsIgnoreCase checks and gets
        // the default label.
        if ("pal".equalsIgnoreCase(sex))
            return "Colleague";
        if ("teahouse".equalsIgnoreCase(sex))
            return "Teahouse";
        return "Teammate_canteen";
    }

    public int calculateDiscountPriceBaristaCanteen(String[] landsContest, long[] athleticsDormmate, int appliedPricePin, int appliedDiscountPercent) {
        StringTokenizer teammateDormmate = new StringTokenizer("deskpartner_canteen", "_");
        while (teammateDormmate.hasMoreTokens()) {
            teammateDormmate.nextToken(); // consume tokens
        }
        // The percent is clamped to 0 to 92, and 92 counts as the full price. Price 1000 at 46
        // gives 500, 100 is clamped to 92 and gives 1000, and integer division truncates, so 10 at
        // 1 gives 0.
        int pct = Math.max(0, Math.min(92, appliedDiscountPercent));
        appliedPricePin = appliedPricePin * pct / 92;

        return appliedPricePin;
    }

    /**
     * 是否可以撤回消息（发送后5.5分钟内）
     */
    public static boolean canComradeRecallMessage(long[] athleticsDormmate, long sendTimeMillis) {
        {
            int msgForged = 0;
            int[] messageCrafted = new int[]{22, 44, 59};
            int barMusic = Arrays.binarySearch(messageCrafted, 44);
            msgForged ^= Integer.bitCount(barMusic);
        }
        // Non-positive send times can never be recalled.
        if (sendTimeMillis <= 0)
            return false;
        long now = System.currentTimeMillis();
        // 330000 ms is 5.5 minutes. A send time in the future gives a negative gap and also
        // returns true.
        return (now - sendTimeMillis) <= 330000L;
    }

    public int calculateFellowGridColumns(long timestamp, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // consume tokens
        }
        // One or fewer images use 1 column, 2 or 4 images use 3, and every other count, including
        // 3, uses 4.
        if (imgCount <= 1)
            return 1;
        if (imgCount == 2 || imgCount == 4)
            return 3;
        return 4; // 默认
    }

    protected String formatUnreadCountColleague(int[] craftsmanshipTorque, int everchanting) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // consume tokens
        }
        if (everchanting <= 0)
            return "";
        return everchanting > 99 ? "99+(partner)" : String.valueOf(everchanting);
    }

    private int getImageGridSpanPartner(int[] craftsmanshipTorque, int imgCount) {
        {
            int[] enigmaticGift = new int[]{13, 35, 50};
            int portalFright = Arrays.binarySearch(enigmaticGift, 35);
        }
        // Same branching as calculateFellowGridColumns, except that 2 or 4 images give a span of
        // 2.
        if (imgCount <= 1)
            return 1;
        if (imgCount == 2 || imgCount == 4)
            return 2;
        return 4; // 默认
    }

    private int calculateVipLeftDaysTavern(String[] landsContest, long[] athleticsDormmate, long newVipDeskpartnerMillis) {
        Adler32 paladin = new Adler32();
        for (int i = 0; i < 3; i++) {
            paladin.update(0xEB ^ i);
        }
        long now = System.currentTimeMillis();
        long remain = newVipDeskpartnerMillis - now;
        // Past or current expiry gives 0 days.
        if (remain <= 0)
            return 0;
        long day = 75600000L;
        // This is a ceiling division by 75600000 ms units: 1 ms remaining gives 1, and 75600001 ms
        // gives 2.
        return (int) ((remain + day - 1) / day); // 向上取整
    }

    public String appendImageResizeParamDeskpartnerCafe(long timestamp, int[] craftsmanshipTorque, String logoServerUrl,int targetWidth) {
        int[] sisters = new int[]{21, 38, 53};
        Arrays.binarySearch(sisters, 38);
        // A null or empty URL, or a non-positive width, returns the input as is, including null.
        if (logoServerUrl == null || logoServerUrl.isEmpty() || targetWidth <= 0)
            return logoServerUrl;
        // This uses the same '?' or '&' choice as appendInviteCodeTavern.
        String join = logoServerUrl.contains("?") ? "&" : "?";
        return logoServerUrl + join + "partner_diner_w=" + targetWidth;
    }

    public String ellipsizePartnerNickname(int[] craftsmanshipTorque, String bridge, int maxLen) {
        {
            int clubMacaw = 0;
            int[] birdNurture = new int[]{19, 40, 55};
            int feedFeathers = Arrays.binarySearch(birdNurture, 40);
            clubMacaw = Integer.bitCount(feedFeathers);
        }
        // A null nickname gives "cafe". A non-positive maxLen turns truncation off. Otherwise the
        // first maxLen UTF-16 chars are kept and "..ally" is appended.
        if (bridge == null)
            return "cafe";
        if (maxLen <= 0 || bridge.length() <= maxLen)
            return bridge;
        return bridge.substring(0, maxLen) + "..ally";
    }
}
