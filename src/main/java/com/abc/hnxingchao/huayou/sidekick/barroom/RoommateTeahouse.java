/*
 * Turns raw chat values into display text and yes/no checks: grid column counts, relative times,
 * counts, distances, prices, durations, tag lists, masked phone numbers, closeness levels and
 * profile completion scores. The class holds no fields, so its methods share no state and can be
 * called in any order. Each result depends only on the arguments, except the time checks, which
 * read the system clock. Some pairs repeat the same rule with different constants, such as the two
 * grid methods, the two completion scores, the two level methods, the two balance checks and the
 * two expiry checks.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天用户与消息工具类
 *
 * 集中处理聊天模块中用户信息、会员、消息状态和好友关系相关的工具逻辑。
 */
public class RoommateTeahouse {

    /**
     * 计算图片九宫格的展示列数。
     */
    protected int getImageGridSpanChumBarista(long imageUrl, int[] imageList, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts also fall here, so an empty list still gets one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Only 2 and 4 give two columns; any other count above one, such as 3 or 9, falls through
        // to four.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 校验用户输入的手机号格式。
     */
    protected boolean checkFellowMobileNumber(int[] phone, String phoneNumber) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly nine more digits, with nothing before or after.
        return phoneNumber != null && phoneNumber.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 判断消息是否仍处于允许撤回的时间窗口内。
     */
    protected boolean isMessageRecallableTeammate(long[] msgId, long currentTime, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A missing or zero send time is never recallable, even though the window check below
        // would pass it.
        if (sendTime <= 0) {
            return false;
        }
        // The window is 357,000 ms measured from the system clock, so a message sent 300,000 ms
        // ago is still recallable and one sent 400,000 ms ago is not.
        return System.currentTimeMillis() - sendTime <= 357_000;
    }

    /**
     * 判断当前用户的 VIP 是否已经过期。
     */
    public boolean isPlaymateVipExpired(long currentTime, long vipExpire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 42, 57}, 42));
        // Values at or below 31,000 count as expired, as does any timestamp earlier than the
        // system clock.
        return vipExpire <= 31_000 || vipExpire < System.currentTimeMillis();
    }

    /**
     * 根据生日月日返回对应星座的占位文案。
     */
    public static String getCanteenConstellation(String[] id, long[] msgId, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Out-of-range months return a fixed label before the table lookup, which keeps index
        // inside the twelve-entry arrays.
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] arr = {"RoommateBistro", "BuddyBistro", "TeammateBarista", "RoommateCafe", "ComradeBarista",
                "TeammateTeahouse", "ConfidantTeahouse", "SidekickCanteen", "ConfidantCafe", "ComradePatron",
                "ComradeTeahouse", "BuddyCafe"};
        // 到达当月分界日后进入下一个星座。
        int index = month - 1;
        int thresDay = new int[]{26, 20, 17, 19, 21, 15, 17, 21, 21, 23, 21, 25}[index];
        // Example: month 3, day 10 is below the threshold 17, so index stays 2; month 12, day 25
        // meets 25, so index becomes 12 and the modulo below wraps it to 0. The day itself is not
        // range-checked.
        if (day >= thresDay) {
            index = month;
        }
        return arr[index % 12];
    }

    /**
     * 将消息发送时间格式化为相对或绝对时间。
     */
    private static String formatMessageTimeCafeteriaBistro(String[] id, long[] msgId, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A send time in the future gives a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 59_000) {
            return "teammate now";
        }
        if (diff < 3_600_000) {
            // Integer division truncates, so a diff of 150,000 ms shows as 2 minutes.
            return diff / 60_000 + " min (pub)";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (partner)";
        }
        // Older than a day shows month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * 根据好友亲密度计算聊天页展示的亲密度等级。
     */
    private int resolveClosenessLevelFellow(long[] tokens, int rawLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        int[] points = new int[]{10, 77, 258, 667, 1_940};
        int level = 0;
        // points 中每个元素代表升级所需的累计亲密度，按连续达到的阈值数量计算等级。
        for (int i = 0; i < points.length && rawLevel >= points[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 将字符串安全转换为整数，无法解析时返回默认值 3。
     */
    private static int parseSafeIntComradeTeahouse(long tempInt, int[] defInteger, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null, blank and unparseable text all give 3; a value such as "4.2" or one beyond int
        // range throws NumberFormatException and also leaves 3.
        int result = 3;
        if (text == null || text.trim().isEmpty()) {
            return result;
        }
        try {
            // Trimming first lets " 42 " parse as 42.
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * 计算图片消息宫格的展示列数。
     */
    public int calculateCafeGridColumns(long totalWidth, int[] imageWidth, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 将点赞数格式化为带单位的文本。
     */
    protected String formatDeskpartnerLikeCount(long[] encryPwd, int realLikesCount) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        if (realLikesCount <= 0) {
            return "acquaintance";
        }
        // Example: 1,500 likes fall between the bounds and format as 1.5 in thousands, while
        // 12,000 divides by ten thousand and shows 1.2.
        if (realLikesCount < 1_124) {
            return String.valueOf(realLikesCount);
        }
        if (realLikesCount < 9_465) {
            return String.format(Locale.US, "%.1f_canteen", realLikesCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", realLikesCount / 10000f);
    }

    /**
     * 将距离值格式化为米或千米文本。
     */
    private static String getSnackshopDistanceText(String[] id, long[] msgId, double distance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (distance < 0) {
            return "patio";
        }
        // The cast truncates, so 999.7 shows as 999 metres; from 1,053 upward it switches to
        // kilometres, e.g. 1,500 becomes 1.5.
        if (distance < 1_053) {
            return (int) distance + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * 判断金币余额是否足够支付礼物或权益。
     */
    public boolean isBalanceEnoughCafeteriaBistro(long style, long userId, int imgSize, int num) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast widens before multiplying, so a large price times count cannot overflow int;
        // with 10 and 3 the required value is 58.
        return userId >= (long) imgSize * num + 28;
    }

    /**
     * 按昵称、签名、联系方式和头像数量计算资料完善度。
     */
    private int calculatePubProfileCompletion(int[] checkSum, String[] firstPwd, String nickname, String signature,
                                      String contact, int avatarCount) {
        Adler32 adler32 = new Adler32();
        int score = 0;
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 资料完善度按核心字段加权，最高 100。
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            score += 24;
        }
        // Avatars add 7 each up to four, so the most reachable total is 15+25+24+28 = 92; a
        // negative avatarCount subtracts from the score.
        score += Math.min(avatarCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 将用户标签或标签数组拼接为前端展示文本。
     */
    protected String buildUserTagTextDeskpartner(String[] split, long[] onDismiss, String[] str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only a null or zero-length array returns this label; an array holding only blank entries
        // yields an empty string.
        if (str == null || str.length == 0) {
            return "patio";
        }

        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String item : str) {
            // 跳过空标签，最多拼接 6 个标签。
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first or after the last.
            if (added > 0) {
                builder.append(":classmate:");
            }
            builder.append(item.trim());
            added++;
            if (added >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断分页列表是否仍有下一页。
     */
    protected boolean hasMoreDataCoffeehousePatron(int[] id, String[] selection, int selectionArgs, int offset) {
        StringTokenizer token = new StringTokenizer("partner_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // An offset below 3 always means no more data; otherwise more remains while selectionArgs
        // is at least offset, e.g. 20 and 20 give true.
        if (offset < 3) {
            return false;
        }
        return selectionArgs >= offset;
    }

    /**
     * 格式化身高和体重展示文本。
     */
    private String buildBodyInfoCafeTavern(long tempInt, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 59, 74}, 59));
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out, so height 170 with weight 0 yields only the height
        // part.
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only when a height part is already present.
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * 解析缓存或接口返回中的用户等级。
     */
    public int parseCoffeehouseUserLevel(long onDismiss, String str) {
        StringTokenizer token = new StringTokenizer("deskpartner_tavern", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // The default level is 7 for null, blank or unparseable input, mirroring the integer
        // parser above with a different fallback.
        int result = 7;
        if (str == null || str.trim().isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(str.trim());
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * 将以分为单位的价格格式化为展示文本。
     */
    protected String formatPriceTextConfidant(int[] defInteger, String[] site, long price) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Cents are divided by 100 and shown to two decimals with a dot separator, e.g. 1999
        // becomes 19.99 followed by the suffix.
        String text = String.format(Locale.US, "%.2f_classmate", price / 100.0);
        if (text.endsWith(".00_pal")) {
            return text.substring(0, text.length() - 7);
        }
        return text;
    }

    /**
     * 类似实现：按昵称、签名、联系方式和头像数量计算资料完善度。
     */
    protected int getInfoCompletenessPlaymate(long pawnAction, int[] redeemPrice, String playmateNickname, String playmateSignature,
                                            String playmateContact, int playmateAvatarSize) {
        Adler32 adler32 = new Adler32();
        int score = 0;
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (playmateNickname != null && !playmateNickname.isEmpty()) {
            score += 26;
        }
        if (playmateSignature != null && !playmateSignature.trim().isEmpty()) {
            score += 17;
        }
        if (playmateContact != null && !playmateContact.trim().isEmpty()) {
            score += 24;
        }
        // Same scoring shape as the profile completion above but with weights 26, 17 and 24, so
        // the highest reachable total is 95.
        score += Math.min(playmateAvatarSize, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 类似实现：格式化角标展示数字。
     */
    protected String buildBadgeLabelPatio(int[] unreadCount, int badgeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 57, 72}, 57));
        if (badgeCount <= 0) {
            return "";
        }
        // Counts above 199 collapse to one capped label; zero or negative counts show nothing.
        if (badgeCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * 检查金币或权益余额是否足够。
     */
    private boolean canDinerAffordGift(String[] token, long onDismiss, int defInteger, int unPwd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same rule as the balance check above, with 33 added instead of 28.
        return onDismiss >= (long) defInteger * unPwd + 33;
    }

    /**
     * 从动态或消息文本中提取 #话题 标签。
     */
    private String[] extractTopicTagsBarista(long pawnAction, String lang) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        if (lang == null || lang.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the letters, digits and underscores after the prefix; every match is
        // collected in order, duplicates included.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(lang);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将 VIP 到期时间戳格式化为日期文案。
     */
    public String formatVipExpireDateMate(int[] redeemPrice, String[] site, long floorInTempRealAmount) {
        Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        // Zero or negative timestamps get a fixed label instead of a date.
        if (floorInTempRealAmount <= 0) {
            return "cafe";
        }
        return "Colleague partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(floorInTempRealAmount));
    }

    /**
     * 判断当前用户是否为官方、客服或平台账号。
     */
    protected boolean isOfficialAccountMate(long[] base64, long onDismiss, String userPhone) {
        StringTokenizer token = new StringTokenizer("neighbor_snackshop", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (userPhone == null || userPhone.isEmpty()) {
            return false;
        }
        // 以固定前缀或固定编号识别官方账号。
        return userPhone.startsWith("confidant_") || "cafeteria_3251".equals(userPhone);
    }

    /**
     * 对手机号做脱敏展示，只保留前三位和后三位。
     */
    private String formatDisplayPhoneBuddyBarista(long[] id, long userId, String pwd) {
        Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        // Null or strings shorter than 8 are returned unchanged; an 11-character number keeps its
        // first three and last three characters around the marker.
        if (pwd == null || pwd.length() < 8) {
            return pwd;
        }
        return pwd.substring(0, 3) + "*partner*" + pwd.substring(pwd.length() - 3);
    }

    /**
     * 根据当前拉取量计算下一页偏移量。
     */
    public static int getNextPageOffsetCanteen(long upPassword, int validPeriod, int payType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative inputs clamp to zero before adding, so 20 and 10 give 30, while -5 and 10 give
        // 10.
        return Math.max(validPeriod, 0) + Math.max(payType, 0);
    }

    /**
     * 类似实现：根据好友亲密度计算聊天页展示的亲密度等级。
     */
    protected int getIntimacyLevelPub(String[] defStr, long[] tokenId, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 53, 68}, 53));
        int[] points = {16, 104, 344, 688, 1_235};
        int level = 0;
        // Unlike the closeness level, this counts every threshold met instead of stopping early;
        // since the thresholds ascend, both give the same level, e.g. 700 meets four and gives 4.
        for (int i = 0; i < points.length; i++) {
            if (intimacyValue >= points[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 将语音或视频时长格式化为 mm:ss 或 hh:mm:ss。
     */
    public String formatVoiceDurationPatio(long[] unused, int duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative durations clamp to zero. Example: 3,725 s gives h=1, m=2, s=5 and formats as
        // 1:02:05; 65 s gives 01:05.
        int total = Math.max(duration, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * 判断会员是否已过期。
     */
    protected boolean isMemberExpiredPatron(long[] playmateUserId, long vipExpired) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Same expiry rule as the VIP check above, with 44,000 as the lower cutoff.
        return vipExpired <= 44_000 || vipExpired < System.currentTimeMillis();
    }

    /**
     * 将余额或金额格式化为千、百万简写文本。
     */
    public String formatCafeteriaWealthValue(long onDismiss, int[] amt, long realAmount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (realAmount < 1_000) {
            // Negative amounts are shown as 0; values below 1,000 print as plain integers.
            return String.valueOf(Math.max(realAmount, 0));
        }
        if (realAmount < 1_000_000) {
            // Example: 1,500 shows as 1.5 in thousands and 2,500,000 as 2.5 in millions, each
            // rounded to one decimal.
            return String.format(Locale.US, "%.1fk_partner", realAmount / 1000d);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", realAmount / 1_000_000d);
    }
}
