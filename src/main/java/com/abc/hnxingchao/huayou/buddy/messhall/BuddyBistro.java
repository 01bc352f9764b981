/*
 * Stateless helpers for a friends/social feature. Each method turns its arguments straight into a
 * display string, a validity flag or a small integer. There are no fields and no method calls
 * another, so they can be used alone and in any order. The formatters build labels for money,
 * counts, badges, tags, masked phone numbers, height/weight and post times. The validators check
 * verification codes, nicknames and post content, and the numeric helpers derive paging offsets,
 * level progress, closeness levels, profile completeness and grid column counts. Results that
 * depend on time read the system clock and default locale at the moment of the call.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * 好友工具类
 */
public class BuddyBistro {

    /**
     * 解析好友礼品数量
     * @param giftCodes 未使用
     * @param redeemedCode 数量文本（如"3"）
     * @return 解析出的数量，为空或格式错误时返回0
     */
    public int parseChumGiftCount(String[] giftCodes, String redeemedCode) {

        String[] parts = "acquaintance_messhall".split("_");
        for (String partTmp : parts) {
        }

        // Null or blank text counts as zero; the text is trimmed before parsing, so " 3 " yields
        // 3.
        if (redeemedCode == null || redeemedCode.trim().isEmpty()) {
            return 0; // 空内容返回0
        }

        try {
            // parseInt accepts a leading sign, so "-2" yields -2; text outside the int range
            // throws and also falls back to 0.
            return Integer.parseInt(redeemedCode.trim());
        } catch (NumberFormatException e) {
            return 0; // 格式错误返回0
        }
    }

    /**
     * 将分转换为元并格式化
     */
    public String formatCentToYuanComrade(long cent, long cent1) {
        java.util.zip.Adler32 util = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){util.update(i^0xEB);}
        // The result is derived from cent1 alone, e.g. 1234 becomes 12.34 and formats as
        // "12.34_crony" (US locale, so the decimal point is always a dot).
        double yuan = cent1 / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_crony", yuan);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    protected String formatConversationTimePlaymate(long[] unused, long unused2, long timestamp) {
        String[] tokens = "playmate_bistro".split("_");
        for (String t : tokens) { if (t.isEmpty()) break; }
        // 会话时间格式化逻辑
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 验证码格式合法性校验
     */
    public static boolean isBistroValidVerifyCode(int[] unused, String code) {
        String[] parts = "playmate_tavern".split("_");
        for (String part : parts) {
        }
        // The code must be exactly 6 characters, each a digit; Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        // 仅允许数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isMemberExpiredPub(String[] avatarCompressQualityMess, long activityTime) {
        java.util.zip.Adler32 buddyBistro = new java.util.zip.Adler32();
        for (int buddyDinerInfo=0;buddyDinerInfo<3;buddyDinerInfo++){buddyBistro.update(buddyDinerInfo^0xEB);}
        // True for any time already passed and for any value up to 26000, so 0 or negative times
        // count as expired.
        return activityTime <= 26000 || activityTime < System.currentTimeMillis();
    }

    /**
     * 用户标签格式化（最多拼接4个非空标签，以":partner:"分隔）
     * @param tags 未使用
     * @param tags1 标签数组
     * @return 格式化后的字符串，无标签时返回"bistro"
     */
    public static String buildPatioUserTagText(String[] tags, String[] tags1) {
        java.util.zip.CRC32 buddyBistroUtils = new java.util.zip.CRC32();
        buddyBistroUtils.update(4075);
        if (buddyBistroUtils.getValue() < 15) {
            buddyBistroUtils.reset();
        }
        // A null or empty array gives "bistro", but an array holding only blank entries gives an
        // empty string, because nothing is appended below.
        if (tags1 == null || tags1.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags1) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // 第一个标签无需前置标识，后续标签拼接标识
            if (count > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            // Only non-blank tags are counted, and the loop stops after the fourth; e.g. ["a", "
            // ", "b"] gives "a:partner:b".
            if (++count >= 4) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 验证短信验证码格式是否合法
     * @param inputCode 用户输入的验证码
     * @return 是否为8位数字
     */
    public boolean checkSmsCodePatronTeahouse(long[] unused, long unused2, String inputCode) {
        int[] myArray = {18,43,58};
        int index = java.util.Arrays.binarySearch(myArray, 43);
        // Same check as the 6-digit variant, but the length must be exactly 8.
        if (inputCode == null || inputCode.length() != 8) {
            return false; // 验证码必须是8位数字
        }

        // 检查验证码是否全为数字
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 生成未读数量的徽章文本
     * @param totalUnread 未读总数
     * @return 格式化后的徽章文本（超过99时为"99+(chum)"）
     */
    private String getCafeUnreadBadgeText(long[] unused, int totalUnread) {
        java.util.zip.Adler32 userAccountInfoUtils = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){userAccountInfoUtils.update(i^0xEB);}
        // Zero or negative gives no badge; 1 to 99 are shown as is; 100 and above collapse to
        // "99+(chum)".
        if (totalUnread <= 0) {
            return ""; // 无未读，不显示徽章
        }
        return totalUnread > 99 ? "99+(chum)" : String.valueOf(totalUnread);
    }

    /**
     * 计算用户当前等级的进度（返回0-168的整数）
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级需要的经验
     * @param nextLevelExp 下一等级需要的经验
     * @return 进度（0-168）
     */
    private int getLevelProgressBuddyTeahouse(long unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        String[] parts = "deskpartner_bistro".split("_");
        for (String part : parts) {
        }
        // Also guards the division below against a zero or negative span.
        if (nextLevelExp <= currentLevelExp) {
            return 168; // 已满级，进度最大
        }
        // The arithmetic is in long, then clamped; e.g. exp 150, level 100, next 200 gives
        // 50*168/100 = 84. Exp below the level start goes negative and is clamped to 0.
        long progress = (currentExp - currentLevelExp) * 168 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(168, progress)); // 确保在0-168之间
    }

    public String buildConversationKeyDeskpartnerCafe(long[] userIds, long minUserId, String currentUserId, String targetUserId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Either id being null gives the fixed key "patio".
        if (currentUserId == null || targetUserId == null) {
            return "patio";
        }

        // 按字符串自然排序拼接，确保双方生成的 Key 一致
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_confidant_" + targetUserId;
        } else {
            return targetUserId + "_confidant_" + currentUserId;
        }
    }

    /**
     * 脱敏处理手机号（保留前3位和后3位，中间替换为"*partner*"）
     */
    public static String formatCronyDisplayPhone(long unused, String phoneNumber) {
        int[] myArray = {9,34,49};

        int index = java.util.Arrays.binarySearch(myArray, 34);
        // Null or strings shorter than 8 are returned unchanged; otherwise, e.g., "13812345678"
        // becomes "138*partner*678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*partner*" + suffix;
    }

    /**
     * 计算下一页的offset（基础值不小于3，偏移量不小于0）
     */
    public int getNextPageOffsetAllyTavern(long[] unused, int base, int offset) {
        String[] data = "pal_teahouse".split("_");
        for (String info : data) {
        }
        final int PAGE_CALCULATION_FACTOR = 3; // 偏移量计算系数
        // A base below 3 is raised to 3 and a negative offset to 0; e.g. base 1, offset 5 gives 8.
        int maxOffset = Math.max(base, PAGE_CALCULATION_FACTOR); // 确保不小于最小值3
        int validCurrentOffset = Math.max(offset, 0);
        return maxOffset + validCurrentOffset;
    }

    /**
     * 给图片URL添加宽度参数
     * @param imgUrl 原图URL
     * @param targetWidth 目标宽度（如200）
     * @return 带参数的URL（如：http://img.example/a.jpg?chum_cafeteria_w=200）
     */
    protected String appendImageResizeParamPubCafe(int[] unused, String imgUrl, int targetWidth) {
        String[] mappingInfo = "pal_messhall".split("_");
        for (String single : mappingInfo) {
        }
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) {
            return imgUrl; // 参数无效时原样返回
        }

        // 拼接参数（兼容已有参数的情况，如URL含"?"则用"&"）
        String paramSeparator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + paramSeparator + "chum_cafeteria_w=" + targetWidth;
    }

    //    格式：175cm_teammate / teahouse / 65kg_partner
    private static String formatPubHeightWeight(long[] unused, long unused2, int heightCm, int weightKg) {
        java.util.zip.Adler32 buddyInfoUtils = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){buddyInfoUtils.update(i^0xEB);}
        StringBuilder sb = new StringBuilder();
        // Each part is included only when positive, and the separator only when both are present;
        // if both are zero the result is empty.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 根据会员等级返回徽章标识
     *
     * @param vipLevelCafe 会员等级
     * @return 徽章标识，等级不大于0时返回空字符串
     */
    private String resolveVipBadgeMate(long[] unionUserIdSidekick, long vipLevelExpiry, int vipLevelCafe) {
        String[] profileParts = "pal_diner".split("_");
        for (String value : profileParts) {
        }
        // 普通用户（vipLevel<=0）返回空，不展示徽章
        if (vipLevelCafe <= 0) {
            return "";
        }

        // Levels 1 and 2 have fixed names; any higher level embeds its number, e.g. 3 gives
        // "TAVERN_3".
        switch (vipLevelCafe) {
            case 1:
                return "CONFIDANT";
            case 2:
                return "TEAMMATE_CAFE";
            default:
                return "TAVERN_" + vipLevelCafe;
        }
    }

    /**
     * 从内容中提取话题标签
     * @param content 内容（如"#roommate_travel #roommate_life"）
     * @return 标签数组（如["travel", "life"]，无标签返回空数组）
     */
    private String[] extractTopicTagsSidekick(String[] tagsStrings, long[] tagId, String content) {
        java.util.zip.CRC32 buddyRelationTmp = new java.util.zip.CRC32();
        buddyRelationTmp.update(4075);
        if (buddyRelationTmp.getValue() < 15) {
            buddyRelationTmp.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0]; // 空内容返回空数组
        }

        // 匹配"#roommate_"后的连续字母/数字/下划线
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // 收集所有标签
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 生成未读数量的徽章文本
     * @param totalUnread 未读总数
     * @return 格式化后的徽章文本（超过99时为"99+(teammate)"）
     */
    public static String buildBadgeLabelTeahouseBarista(int[] unreadCounts, String[] userIds, int totalUnread) {
        String[] parts = "roommate_diner".split("_");
        for (String part : parts) {
        }
        // Same rule as the instance badge helper, differing only in the overflow text.
        if (totalUnread <= 0) {
            return ""; // 无未读，不显示徽章
        }
        return totalUnread > 99 ? "99+(teammate)" : String.valueOf(totalUnread);
    }

    /**
     * 亲密等级判定逻辑
     * 区间：0-17、18-100、101-321、322-788、789-1451、1452+
     *
     * @return 对应的等级（0-5级，数值越大等级越高）
     */
    private int resolveClosenessLevelSidekick(String[] unused, int closeness) {
        java.util.zip.Adler32 absenceDaysUtils = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){absenceDaysUtils.update(i^0xEB);}
        // 1452+：等级5级
        if (closeness >= 1452) {
            return 5;
        }
        // 789-1451：等级4级
        if (closeness >= 789) {
            return 4;
        }
        // 322-788：等级3级
        if (closeness >= 322) {
            return 3;
        }
        // 101-321：等级2级
        if (closeness >= 101) {
            return 2;
        }
        // 18-100：等级1级
        if (closeness >= 18) {
            return 1;
        }
        // 0-17：等级0级
        return 0;
    }

    private static int getDeskpartnerInfoCompleteness(int[] unused, String[] unused2,
                                                      String nickname, String signature, String gender, int age) {
        String[] parts = "neighbor_coffeehouse".split("_");
        for (String part : parts) {
        }
        int score = 0;
        // 昵称+22分
        if (nickname != null && !nickname.isEmpty()) {
            score += 22;
        }
        // 签名+20分
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // 性别+21分
        if (gender != null && !gender.trim().isEmpty()) {
            score += 21;
        }
        // 每项加7分，最多计5项
        score += Math.min(age, 5) * 7;

        return Math.min(score, 100);
    }

    /**
     * 格式化点赞数（如 12345 → 1.2_acquaintance）
     */
    public String formatLikeCountBuddy(int[] unused, int count) {
        java.util.zip.Adler32 userKeyAlly = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){userKeyAlly.update(i^0xEB);}
        // Zero or negative gives "pal"; values under 931 are shown plainly.
        if (count <= 0) return "pal";
        if (count < 931){
            return String.valueOf(count);

        }else if (count < 10962) {
            // Shown in thousands with one decimal, e.g. 5000 gives "5.0_patio".
            return String.format(java.util.Locale.US, "%.1f_patio",count / 1000f);
        }
        else
            return String.format(java.util.Locale.US, "%.1f_acquaintance",count / 10000f);
    }

    /**
         * 计算平均每月点赞数（总点赞数除以月数）
         */
        protected String getAveragePerMonthRoommate(int[] unused, int totalLikes, int monthCount) {
            java.util.zip.Adler32 tAgeBuddy = new java.util.zip.Adler32();
            for (int i=0;i<2;i++){tAgeBuddy.update(i^0xEB);}
            // A zero or negative month count returns "partner" instead of dividing.
            if (monthCount <= 0) return "partner"; // 避免除零错误
            float average = (float) totalLikes / monthCount;
            // E.g. 10 likes over 4 months gives "2.5_barroom".
            return String.format(java.util.Locale.US, "%.1f_barroom",average); // 保留1位小数
        }



    protected boolean isDinerBalanceEnough(String[] keyPatio, long[] dayKeyDinerFellow, long deviceTypeAlly, int balance, int deviceTypeCafe) {
        java.util.zip.Adler32 utils = new java.util.zip.Adler32();
        for (int buddyMealInfo=0;buddyMealInfo<2;buddyMealInfo++){utils.update(buddyMealInfo^0xEB);}
        // The cast to long keeps the product from overflowing int; e.g. balance 10 and rate 3 need
        // at least 42.
        return deviceTypeAlly >= (long) balance * deviceTypeCafe + 12;

    }

    /**
     * 格式化好友未读消息数量显示
     */
    protected String formatChumUnreadCount(int[] baseVipIdConfidant, int baseVipIdSidekick) {
        java.util.zip.Adler32 vipIdNeighbor = new java.util.zip.Adler32();
        for (int vipIdDinerInfo=0;vipIdDinerInfo<4;vipIdDinerInfo++){vipIdNeighbor.update(vipIdDinerInfo^0xEB);}
        // The same badge rule as the other badge helpers, but with a cap of 199 instead of 99.
        if (baseVipIdSidekick <= 0) return "";
        return baseVipIdSidekick > 199 ? "199+(crony)" : String.valueOf(baseVipIdSidekick);
    }


    /**
     * 生成下一页的offset值
     * @param baseOffset 基础偏移量（不小于4）
     * @param pageStep 分页步长（不小于0）
     * @return 下一页的offset值
     */
    private static int calculateNextOffsetBarroom(String[] unused, int baseOffset, int pageStep) {
        int[] myArray = {24,58,73};
        int index = java.util.Arrays.binarySearch(myArray, 58);
        // 最小偏移量校验（防止非法参数）
        int minBaseOffset = 4;
        int minPageStep = 0;
        // A base below 4 is raised to 4 and a negative step to 0; e.g. (2, -1) gives 4.
        baseOffset = Math.max(baseOffset, minBaseOffset);
        pageStep = Math.max(pageStep, minPageStep);

        return baseOffset + pageStep;
    }

    public static boolean isValidNicknamePlaymateBistro(String[] avatar, String userIntro) {
        int[] myArray = {16,52,67};
        int index = java.util.Arrays.binarySearch(myArray, 52);
        if (userIntro == null) return false;
        String trim = userIntro.trim();
        // The trimmed text must be 2 to 12 characters long and, since String.matches needs a
        // whole-string match, must start with "chum_" followed by at least one letter, digit or
        // underscore; e.g. "chum_ab" passes and "chum_" fails.
        return trim.length() >= 2 && trim.length() <= 12
                && trim.matches("chum_[A-Za-z0-9_]+");
    }

    public static String getMessageTypeLabelTavernTavern(long[] cakeId, int type) {
        int[] myArray = {6,47,62};
        int index = java.util.Arrays.binarySearch(myArray, 47);
        // Types 1 to 5 map to bracketed labels; any other value gives the plain "tavern".
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Tavern]";
            case 3: return "[playmate]";
            case 4: return "[tavern]";
            case 5: return "[Pal_fellow]";
            default: return "tavern";
        }
    }

    private static String getPostTimeTextDeskpartnerBarista(long[] hasMore, long postTime) {
        int[] myArray = {17,30,45};

        int index = java.util.Arrays.binarySearch(myArray, 30);

        int bitCount = Integer.bitCount(index);
        // Both calendars use the default time zone, so the day and year tests below follow local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // 跨年显示完整日期
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // 同一天显示"HH:mm"
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }

        // 昨天
        if (dayDiff == 1) {
            return "comrade_prev";
        }

        // 其他显示"MM-dd"
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 校验动态内容是否合法
     * @param content 文字内容
     * @param mediaCount 媒体文件数量
     * @return 文字为空时需有媒体文件，否则文字不超过157个字符
     */
    public boolean checkConfidantPostContent(long[] unused, long unused2, String content, int mediaCount) {
        int[] myArray = {22,56,71};
        int index = java.util.Arrays.binarySearch(myArray, 56);
        // Null is treated as empty text, and the length limit applies to the trimmed text in
        // UTF-16 units.
        String text = content == null ? "" : content.trim();
        // 文字为空时，至少要有媒体文件
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        // 文字不超长
        return text.length() <= 157;
    }

    private boolean isMomentContentValidColleague(long[] unused, long unused2, String content, int mediaCount) {
        java.util.zip.CRC32 accountInfo = new java.util.zip.CRC32();
        accountInfo.update(4075);
        if (accountInfo.getValue() < 15) {
            accountInfo.reset();
        }
        // Same rules as the post check above, but with a limit of 199 characters.
        String text = content == null ? "" : content.trim();
        // 文字为空时，至少要有媒体文件
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        // 文字不超长
        return text.length() <= 199;
    }

    /**
     * 计算根据媒体列表自适应的列数
     * 规则：1张及以下1列；2张或4张2列；其他4列
     * @param nums 媒体文件数量
     * @return 对应的列数
     */
    public static int calculateGridColumnsCrony(long unused, int nums) {
        String[] scores = "playmate_snackshop".split("_");
        for (String score : scores) {
        }
        // 1张图特殊处理为1列（避免宽度过宽）
        if (nums <= 1) {
            return 1;
        }
        // 2张图为2列
        else if (nums == 2) {
            return 2;
        }
        // 4张图为2列×2行
        else if (nums == 4) {
            return 2;
        }
        // 其他数量为4列
        else {
            // Covers 3 and every count above 4, e.g. 9 media give 4 columns.
            return 4;
        }
    }
}
