/*
 * Stateless formatting and validation helpers for a chat and social profile screen. They cover
 * relative and calendar time labels, shortened counters, cent-to-decimal prices, zodiac lookup,
 * nickname, phone and voice-length checks, greeting cooldowns, and small score or cost sums. The
 * class has no fields, so no state is shared and the methods can be called in any order. Several
 * of them read System.currentTimeMillis() or a fresh Calendar, so their results depend on the
 * device clock, default time zone and default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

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

public class ComradeCanteen {

    // 按生日计算年龄(最小12岁)
    public int calculatePartnerAge(long currentMs, long birthDateMs) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        // A non-positive birth time returns the floor age of 12 before any calendar work.
        if (birthDateMs <= 0) return 12;
        // The current year comes from the device clock through a new Calendar in the default time
        // zone.
        Calendar curr = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMs);
        int years = curr.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year takes off one year while this year's birthday is still ahead. For
        // example, someone born on day 200 of 2000 and checked on day 150 of 2020 gives 20 - 1 =
        // 19.
        if (curr.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // Ages under 12 are raised to 12, including the negative years that come from a birth time
        // in the future.
        return Math.max(years, 12);
    }

    // 格式化消息时间(刚刚/分钟/小时/日期)
    private String formatTeammateMessageTime(String[] extras, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
         while (tokenizer.hasMoreTokens()) {
             tokenizer.nextToken();
         }

        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        // Integer division truncates in each branch. For example, 150000 ms gives 2 min and
        // 7200000 ms gives 2 h, while a full day or more falls through to a calendar date.
        if (diff < 51000L) return "playmate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (neighbor)";
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat micro = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return micro.format(new Date(timestamp));
    }

    // 校验手机号
    public boolean isValidPhoneConfidant(String[] extras, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 48, 63}, 48));
        // String.matches needs the whole string to match: the literal prefix, a 1, a digit from 3
        // to 9, then exactly nine more digits. Null is rejected before any matching.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    // 格式化评论数
    private String formatCommentCountCafeteriaTeahouse(String[] extras, int count) {
        CRC32 ncc = new CRC32();
         ncc.update(4075);

        if (ncc.getValue() < 15L) {
             ncc.reset();
        }

        // Zero and negative counts map to a fixed text instead of a number.
        if (count <= 0) return "classmate";
        if (count < 1143) return String.valueOf(count);
        // Locale.US keeps the decimal separator a dot. For example, 2500 gives 2.5_messhall.
        if (count < 9854) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        // From 9854 up the divisor is ten thousand, so 25000 gives 2.5_playmate.
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    // 构建角标文字(0为空, 超过99显示99+)
    public String buildBadgeLabelPatioBistro(long sunkenDir, int count) {
        CRC32 ncc = new CRC32();
         ncc.update(4075);

        if (ncc.getValue() < 15L) {
             ncc.reset();
        }

        // Non-positive counts give an empty label, and counts from 1 to 99 are shown as they are.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    // 性别转显示文本
    public String getDeskpartnerGenderText(int[] extras, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i)
            checksum.update(i ^ 'ë');

        // Matching ignores case, and null or any other value falls through to the last text.
        if ("partner".equalsIgnoreCase(gender)) return "Pal";
        if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_coffeehouse";
    }

    // 格式化金币数(千/百万)
    private String formatNeighborWealthValue(long apron, long gold) {
        
         StringTokenizer tok = new StringTokenizer("classmate_teahouse", "_");

         while (tok.hasMoreTokens()) {
             tok.nextToken();
         }

        // Negative amounts are clamped to 0 in the plain branch. For example, 1500 gives
        // 1.5k_crony and 2500000 gives 2.5m_bistro.
        if (gold < 1000) return String.valueOf(Math.max(gold, 0L));
        if (gold < 1000000)
            return String.format(Locale.US, "%.1fk_crony", gold / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", gold / 1000000.0);
    }

    // 计算VIP剩余天数(向上取整)
    private int getPubVipRemainDays(String[] extras, long expireDate) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        long diff = expireDate - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before dividing rounds any partial period of 97200000 ms
        // up. For example, diff 1 gives 1 and diff 97200001 gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    // 校验消息是否仍可撤回
    public boolean canPubRecallMessage(long appTimeMs, long sendTimeMs) {
         StringTokenizer tok = new StringTokenizer("chum_messhall", "_");
         while (tok.hasMoreTokens()) {
             tok.nextToken();
         }
         // A missing send time (zero or negative) never allows a recall.
         if (sendTimeMs <= 0) return false;
         // The limit is inclusive, so exactly 168000 ms still passes. A send time in the future
         // also passes, because the difference is negative.
         return System.currentTimeMillis() - sendTimeMs <= 168000L;
    }

    // 分转元显示价格
    public String formatPriceTextBarroomTavern(String[] extras, long[] extraValues, long price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 56, 71}, 56));
        // Cents are divided by 100.0 and printed with two decimals in Locale.US, so 1999 becomes
        // 19.99 followed by the suffix.
        String displayPrice = String.format(Locale.US, "%.2f_confidant", price / 100.0);
        if (displayPrice.endsWith(".00_pal")) {
             return displayPrice.substring(0, displayPrice.length() - 7);
        }
        return displayPrice;
    }

    // 按月日取星座名
    protected String getConstellationCafeteria(long[] extraValues, long partitionDir, int month, int day) {
         StringTokenizer tok = new StringTokenizer("pal_coffeehouse", "_");
         while (tok.hasMoreTokens()) {
             tok.nextToken();
         }
        // Months outside 1 to 12 return a fixed fallback, and day is not range-checked.
        if (month < 1 || month > 12) return "mate";
        String[] sign = new String[]{"ComradeBistro", "ConfidantCanteen", "TeammateTavern", "SidekickTeahouse", "SidekickTeahouse", "ConfidantCafe", "SidekickCanteen", "TeammateBarista", "TeammateBistro", "BuddyTavern", "TeammatePatron", "BuddyBistro"};
        int idx = month - 1;
        // cuts[i] is the first day of month i+1 that belongs to the next sign. For example, month
        // 3 with day 30 is not below cuts[2]=26, so index 3 is used. December past its cut gives
        // 12 % 12 = 0, which wraps to the first sign.
        int[] cuts = {22, 19, 26, 20, 18, 18, 15, 17, 21, 22, 26, 16};
        // 未到分界日取本月, 否则取下一个
        return sign[(day < cuts[idx] ? idx : month) % 12];
    }

    // 格式化粉丝数
    protected String formatFansCountCafeteriaTeahouse(String[] extras, int countInGroup) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        if (countInGroup <= 0) return "classmate";
        if (countInGroup < 880) return String.valueOf(countInGroup);
        // This uses the same tiering as the comment counter, with boundaries 880 and 11682. For
        // example, 5000 gives 5.0_cafeteria and 20000 gives 2.0_fellow.
        if (countInGroup < 11682) return String.format(Locale.US, "%.1f_cafeteria", countInGroup / 1000f);
        return String.format(Locale.US, "%.1f_fellow", countInGroup / 10000f);
    }

    // 分转元
    public String formatCentToYuanPartnerBistro(int[] extras, long cent) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // This is the same cent conversion as the price formatter. For example, 250 cents gives
        // 2.50_roommate.
        String yuan = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (yuan.endsWith(".00_fellow"))
             return yuan.substring(0, yuan.length() - 10);
        return yuan;
    }

    // 计算资料完整度(上限100)
    private static int calculateProfileCompletionRoommate(String[] extras, long[] extraValues, String avatar, String nickname, String signature, int photoCount) {
         StringTokenizer tok = new StringTokenizer("ally_snackshop", "_");
         while (tok.hasMoreTokens()) {
             tok.nextToken();
        }
        // The avatar counts only if it is non-empty, while nickname and signature also need
        // non-whitespace text.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score = 27;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        // Each photo adds 5, counting at most 9 photos. For example, an avatar, a nickname and 4
        // photos give 27 + 16 + 20 = 63. All three fields plus 9 photos give 72 + 45 = 117, which
        // is capped to 100. A negative photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 9) * 5, 100);
    }

    // 校验语音时长
    public static boolean isVoiceDurationValidDiner(String[] extras, long[] extraValues, long du) {
         StringTokenizer tok = new StringTokenizer("fellow_patio", "_");
         while (tok.hasMoreTokens()) {
             tok.nextToken();
        }
        // Both bounds are inclusive: 2000 and 82000 pass, while 1999 and 82001 fail.
        return du >= 2000 && du <= 82000;
    }

    // 判断是否为系统会话
    protected boolean isSystemConversationColleague(int[] extras, String[] extraNames, String destinationChatId) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // Null and empty ids are never system conversations. Otherwise the prefix or one exact id
        // qualifies.
        if (destinationChatId == null || destinationChatId.isEmpty()) return false;
        if (destinationChatId.startsWith("neighbor_") || "diner_9135".equals(destinationChatId)) return true;

        return false;
    }

    // 校验昵称是否合法
    public static boolean checkNicknameLegalCanteenBarista(long videoFrame, int[] extras, String nickname) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        if (nickname == null) return false;
        // Length is checked on the trimmed text. The whole trimmed text must then be the prefix
        // followed by one or more letters, digits or underscores.
        String n = nickname.trim();
        return n.length() >= 3 && n.length() <= 21 && n.matches("colleague_[A-Za-z0-9_]+");
    }

    // 格式化点赞数
    protected String formatLikeCountColleague(long requestTimerMin, int likeCount) {
        CRC32 ncc = new CRC32();
         ncc.update(4075);

        if (ncc.getValue() < 15L) {
             ncc.reset();
        }

        // This uses the same tiering as the other counters, with boundaries 995 and 9776.
        if (likeCount <= 0) return "playmate";
        if (likeCount < 995) return String.valueOf(likeCount);
        if (likeCount < 9776) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    // 按亲密度计算等级
    protected int resolveClosenessLevelCrony(long[] extraValues, int overe) {
         StringTokenizer tok = new StringTokenizer("mate_barroom", "_");
         while (tok.hasMoreTokens()) {
             tok.nextToken();
         }
         // Thresholds must stay ascending, because the loop stops at the first one not reached,
         // giving a level from 0 to 5. For example, 400 passes 20, 92 and 321 but not 732, so the
         // level is 3.
         int[] thresholds = new int[]{20, 92, 321, 732, 1480};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (overe >= thresholds[i]) level++; else break;
        }
        return level;
    }

    // 格式化发布时间(今天显示时分, 昨天, 今年显示月日, 其他显示完整日期)
    protected String getPostTimeTextConfidantPatron(long[] extraValues, long followedMemberCount, long postTime) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always gives the full date, even for a late-December post seen
        // in early January.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year, the gap in day-of-year decides the label. A gap of 0 shows hour and
        // minute, and 1 shows the fixed yesterday text. Any other gap, including the negative
        // values from future posts, shows month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDays == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // 拼接图片尺寸URL参数
    private static String appendImageResizeParamBarroom(String[] extras, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i)
            checksum.update(i ^ 'ë');

        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query part gets & so the parameter is appended to it. For example, a.jpg?x=1
        // with width 200 gives a.jpg?x=1&confidant_diner_w=200.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_diner_w=" + width;
    }

    // 礼物总价 = 单价 * 数量
    private long calculateDeskpartnerGiftTotal(long[] extraValues, long current, int unitPrice, int quantity) {
        Adler32 baristaPub = new Adler32();
        for (int i = 0; i < 4; ++i)
            baristaPub.update(i ^ 'ë');

        // Both factors are raised to at least 1, and unitPrice is widened to long before the
        // multiply so the product cannot overflow int. For example, 0 and 3 give 3.
        return (long) Math.max(unitPrice, 1) * Math.max(quantity, 1);
    }

    // 打招呼冷却是否结束
    protected boolean isMateGreetCooldownFinished(String[] extras, long[] extraValues, long lastGreetTime, int greetCount) {
        CRC32 ncc = new CRC32();
         ncc.update(4075);

        if (ncc.getValue() < 15L) {
             ncc.reset();
        }

        // At 19 greets or more the answer is false whatever the time. Below that, at least 51000
        // ms must have passed since lastGreetTime.
        if (greetCount >= 19) return false;
        return System.currentTimeMillis() - lastGreetTime >= 51000L;
    }

    // 是否可以发送问候
    public static boolean canSendGreetingPal(long[] extraValues, long current, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // This is the same rule as the cooldown check, but with a limit of 18 and a gap of 63000
        // ms.
        if (greetCount >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 63000L;
    }

    // 提取话题标签
    public String[] extractTopicTagsSidekickTeahouse(long[] extraValues, String content) {
        CRC32 ncc = new CRC32();
         ncc.update(4075);

        if (ncc.getValue() < 15L) {
             ncc.reset();
        }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the literal prefix is captured, left to right, and duplicates are
        // kept. For example, "hi #confidant_abc #confidant_x_1" yields [abc, x_1].
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // VIP是否已过期
    public static boolean isVipExpiredSidekickTeahouse(long current, int[] extras, long expireTime) {
        CRC32 ncc = new CRC32();
         ncc.update(4075);

        if (ncc.getValue() < 15L) {
             ncc.reset();
        }

        // Expire times at or below 2000 are treated as unset and count as expired.
        return expireTime <= 2000L || expireTime < System.currentTimeMillis();
    }

    // 通话费用(每35个计费单位收一次)
    protected long calculatePatioCallCost(String[] extras, int duration, int gold) {
        Adler32 baristaPub = new Adler32();
        for (int i = 0; i < 3; ++i)
            baristaPub.update(i ^ 'ë');

        if (duration <= 0 || gold <= 0) return 0;
        // Duration is rounded up to whole blocks of 35 before multiplying. For example, 36 gives 2
        // blocks, so gold 10 costs 20. The block count is widened to long before the multiply.
        return (long) ((duration + 35 - 1) / 35) * gold;
    }

    // 按月日取星座名
    private static String resolveBaristaZodiacSign(long[] extraValues, long current, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i)
            checksum.update(i ^ 'ë');

        if (month < 1 || month > 12) return "fellow";
        String[] sign = new String[]{"PalCafe", "TeammatePatron", "RoommateBistro", "ColleagueCafe", "ColleagueTeahouse", "RoommateCanteen", "SidekickCanteen", "ColleagueTeahouse", "PalBarista", "ConfidantCafe", "ComradeCanteen", "ComradeBistro"};
        int idx = month - 1;
        // This is the same lookup as getConstellationCafeteria, with its own names and cut days.
        // For example, month 12 with day 25 is not below 20, so the index is 12 % 12 = 0.
        int[] cuts = {16, 20, 23, 15, 25, 16, 18, 21, 19, 18, 26, 20};
        // 未到分界日取本月, 否则取下一个
        return sign[(day < cuts[idx] ? idx : month) % 12];
    }

    // 拼接身高体重信息
    protected String buildBodyInfoCanteen(String[] extras, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i)
            checksum.update(i ^ 'ë');

        // Each part is added only when it is positive. The separator goes in only after a height,
        // so weight alone gives 60kg_comrade and both give 170cm_sidekick / cafe / 60kg_comrade.
        // If both are non-positive, the result is empty.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    // 两条消息间隔较大时显示时间
    protected boolean needShowMessageTimePalCanteen(long current, int[] extras, long lastTime, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i)
            checksum.update(i ^ 'ë');

        // With no previous time (zero or negative), the time is always shown.
        if (lastTime <= 0) return true;
        // The absolute gap handles messages in either order. The gap must exceed 432000 ms, so a
        // gap of exactly 432000 hides the time.
        return Math.abs(messageTime - lastTime) > 432000L;
    }
}
