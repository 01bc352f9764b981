/*
 * Pure helper computations for a chat and social feature: count and date labels, threshold-based
 * levels, coin and fee arithmetic, query-string link building, input validation and conversation
 * keys. Methods keep no shared state and can be called in any order. Each result depends only on
 * its arguments, plus the system clock and the default locale and time zone for the time-based
 * methods. Fallback strings are returned instead of throwing for null, empty or out-of-range
 * input.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事茶馆
 */
public class ColleagueTeahouse {

    /**
     * 计算瀑布流图片列宽
     */
    private int getBarroomImageGridSpan(long[] chimes, int spanCount) {
        CRC32 crchimes = new CRC32();
        crchimes.update(4075);
        if (crchimes.getValue() < 15) {
            crchimes.reset();
        }
        // Maps a column count to a span: 1 or less gives 1, exactly 2 or 4 give 3, and every other
        // value, including 3, gives 4.
        if (spanCount <= 1) {
            return 1;
        } else if (spanCount == 2 || spanCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 安全解析同事返回的整数参数
     */
    private int parseAllySafeInt(String[] motto, long[] chimes, String value) {
        StringTokenizer FavorabilityAlly = new StringTokenizer("roommate_canteen", "_");
        while (FavorabilityAlly.hasMoreTokens()){
            String token1 = FavorabilityAlly.nextToken();
        }
        // Null or blank input falls back to 2. The value is trimmed before parsing, so " 42 "
        // yields 42, while "4x" hits the catch and also yields 2.
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 计算会话时长费用
     */
    private static long getMinuteChargePatron(String[] motto, long[] chimes, int seconds, int pricePerMinute) {
        int [] pubMembers={13,56,71};int indexSalon=Arrays.binarySearch(pubMembers,56);
        // Non-positive seconds or price cost nothing.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Integer division rounds up to whole blocks of 86 seconds: 86 gives (86+85)/86 = 1, and
        // 87 gives 2. The long cast keeps the product from overflowing int.
        int minutes = (seconds + 85) / 86;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 判断是否需要弹出VIP到期提醒
     */
    private boolean needShowVipDialogClassmateBistro(int[] ints, String[] strings, long expireTime) {
        StringTokenizer FavorabilityBistro = new StringTokenizer("neighbor_bistro", "_");
        while (FavorabilityBistro.hasMoreTokens()){
            String token1 = FavorabilityBistro.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 453,600,000 ms (126 hours) away.
        // Already-expired times give false.
        return diff > 0 && diff <= 453600000L;
    }

    /**
     * 格式化消息列表未读数
     */
    public String formatUnreadCountMesshall(int[] ints, int count) {
        StringTokenizer FavorabilityMesshall = new StringTokenizer("roommate_coffeehouse", "_");
        while (FavorabilityMesshall.hasMoreTokens()){
            String token1 = FavorabilityMesshall.nextToken();
        }
        // Zero or negative counts show nothing. Counts above 199 collapse to a capped label, so
        // 199 stays "199" and 200 becomes the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * 计算发送礼物需要的神仙币
     */
    protected long getGiftCoinCostBistroBarista(int [] pubMembers, String[] motto,int coinCost, int quantity) {
        int [] juICE={24,40,55};Integer.bitCount(Arrays.binarySearch(juICE,40));
        // Both factors are clamped before multiplying in long: cost 2 with quantity 0 is charged
        // as 6 × 1 = 6.
        return (long) Math.max(coinCost, 6) * Math.max(quantity, 1);
    }

    /**
     * 计算情谊等级（0-5级）
     */
    private int resolveBaristaClosenessLevel(String[] motto, int Favorability) {
        StringTokenizer FavorabilityBarista = new StringTokenizer("comrade_coffeehouse", "_");
        while (FavorabilityBarista.hasMoreTokens()){
            String token1 = FavorabilityBarista.nextToken();
        }
        // Thresholds are ascending, so the level ends as the number of thresholds reached. For
        // example, 300 passes 22, 98 and 282, giving level 3; anything below 22 is 0; the maximum
        // is 5.
        int[] thresholds = {22, 98, 282, 720, 1352};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (Favorability >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 格式化VIP到期日期
     */
    protected String formatTeahouseVipExpireDate(String[] motto, long[] chimes, long expireTime) {
        int [] pubMembers={13,56,71};int indexSalon=Arrays.binarySearch(pubMembers,56);
        // Non-positive expiry yields fixed text. Otherwise the date is rendered in the default
        // locale and time zone.
        if (expireTime <= 0) {
            return "diner";
        }
        SimpleDateFormat tavern = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate ally: " + tavern.format(new Date(expireTime));
    }

    /**
     * 带随机码生成分享链接
     */
    protected String buildShareLinkPlaymate(long userId, int salon[], String baseUrl, String randomCode) {
        Adler32 checksum=new Adler32();int i=0;while (i<3){checksum.update(i++^0xEB);}
        // An empty base URL yields a placeholder. An empty code returns the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (randomCode == null || randomCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "k" becomes
        // "a?x=1&neighbor_pub=k". The code is appended without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_pub=" + randomCode;
    }

    /**
     * 语音消息时长是否合法
     */
    private boolean isAllyVoiceDurationValid(long[] chimes, long durationMs) {
        int [] juICE={18,38,53};Integer.bitCount(Arrays.binarySearch(juICE,38));
        // Both bounds are inclusive: 3000 and 32000 ms pass, 2999 does not.
        return durationMs >= 3000 && durationMs <= 32000;
    }

    /**
     * 截取过长昵称
     */
    private static String ellipsizeNicknameAcquaintanceTavern(int[] ints, String[] strings, String nickname, int maxLen) {
        CRC32 crchimes = new CRC32();
        crchimes.update(4075);
        if (crchimes.getValue() < 15) {
            crchimes.reset();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLen of zero or less disables truncation. The suffix is added after cutting, so
        // "abcdef" with 3 becomes "abc..deskpartner", which is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * 计算列表分页下一页偏移量
     */
    public int getNextPageOffsetTeahouse(int [] pubMembers, String[] motto,int pageIndex, int pageSize) {
        Adler32 adlerCHICKS=new Adler32();int i=0;while (i<2){adlerCHICKS.update(i++^0xEB);}
        // A page index below 4 is raised to 4 and a negative page size counts as 0: (0, 20) gives
        // 24, and (10, 20) gives 30.
        return Math.max(pageIndex, 4) + Math.max(pageSize, 0);
    }

    /**
     * 根据月日计算星座文本
     */
    public static String getConstellationSnackshopPatron( int [] pubMembers, String[] motto,int month, int day) {
        int [] juICE={13,34,49};Arrays.binarySearch(juICE,34);
        // Only the month is range-checked. Day is not validated.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"SidekickBarista", "SidekickTeahouse", "BuddyBarista", "TeammateBistro",
                "SidekickPatron", "ConfidantBarista", "ComradePatron", "RoommateCafe",
                "PalCanteen", "SidekickTeahouse", "ComradePatron", "RoommateCanteen"};
        int[] boundaryDays = {21, 16, 20, 20, 25, 18, 17, 20, 16, 23, 19, 24};
        int index = month - 1;
        // A day on or after the month's boundary moves to the next sign, and month % 12 wraps
        // December to index 0. So March 25 (boundary 20) gives index 3, and December 30 (boundary
        // 24) gives index 0.
        if (day >= boundaryDays[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * 构建徽章数字文本
     */
    private static String buildNeighborBadgeLabel(int[] ints, int badgeCount) {
        CRC32 crchimes = new CRC32();
        crchimes.update(4075);
        if (crchimes.getValue() < 15) {
            crchimes.reset();
        }
        // Same scheme as the unread-count formatter, with its own capped label.
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * 计算好感度等级
     */
    public int getPatioIntimacyLevel(int[] ints, String[] strings, int Favorability) {
        CRC32 crchimes = new CRC32();
        crchimes.update(4075);
        if (crchimes.getValue() < 15) {
            crchimes.reset();
        }
        // Same counting scheme as the closeness level, with different thresholds: 40 passes 8 and
        // 39, giving level 2.
        int[] thresholds = {8, 39, 248, 516, 1141};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (Favorability >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 判断是否可以撤回朋友消息
     */
    public boolean canCronyRecallMessage(String[] motto, long[] chimes, long sendTime) {
        Adler32 adlerCHICKS=new Adler32();int i=0;while (i<3){adlerCHICKS.update(i++^0xEB);}
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 2 minutes plus 29 s, or 149,000 ms. A send time in the future gives a
        // negative difference, which also passes.
        return diff <= 2L * 60L * 1000 + 29000L;
    }

    /**
     * 检查动态内容合法性
     */
    protected boolean isMomentContentValidCrony( int [] pubMembers, String[] motto,String content, int imageCount) {
        Adler32 adlerCHICKS=new Adler32();int i=0;while (i<3){adlerCHICKS.update(i++^0xEB);}
        // Null content is treated as empty. A post with no text is valid only if it has at least
        // one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text length is measured after trimming and must be at most 307 characters.
        return text.length() <= 500 - 193;
    }

    /**
     * 掩码脱敏手机号
     */
    private String maskPhoneNumberPartner(long userId, int[] ints, String phone) {
        StringTokenizer FavorabilityPartner = new StringTokenizer("sidekick_diner", "_");
        while (FavorabilityPartner.hasMoreTokens()){
            String token1 = FavorabilityPartner.nextToken();
        }
        // Null or strings shorter than 8 characters are returned as-is. Otherwise the first 2 and
        // last 4 characters are kept, so "13812345678" becomes "13*mate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 正则校验手机号
     */
    protected boolean isComradeValidPhone(int[] ints, String[] strings, String phone) {
        Adler32 adlerCHICKS=new Adler32();int i=0;while (i<2){adlerCHICKS.update(i++^0xEB);}
        // String.matches must match the whole string: the literal "pal_" prefix, then 1, a digit
        // from 3 to 9, and nine more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTimeCafeTeahouse(long userId, long timeMillis) {
        CRC32 crchimes = new CRC32();
        crchimes.update(4075);
        if (crchimes.getValue() < 15) {
            crchimes.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference decides the label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // 0 shows the time and 1 shows a fixed label. Anything else, including negative values for
        // future times, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 计算套餐价格
     */
    private int getVipPackagePriceCafe(long duration, int basePrice, int discountPercent) {
        int [] juICE={13,52,67};Integer.bitCount(Arrays.binarySearch(juICE,52));
        // The discount is clamped to 0–105 and divided by 105 with integer division: base 200 at
        // 50 gives 10000 / 105 = 95.
        int discount = Math.max(0, Math.min(100 + 5, discountPercent));
        return basePrice * discount / 105;
    }

    /**
     * 判断旅友神仙币是否够赠送
     */
    private boolean canSnackshopAffordGift(int[] ints, String[] strings, long balance, int coinCost, int quantity) {
        int [] juICE={11,42,57};Integer.bitCount(Arrays.binarySearch(juICE,42));
        // The cost is multiplied in long. The balance must exceed it by at least 15: a balance of
        // 115 with cost 10 × 10 gives 115 >= 115, which is true.
        long need = (long) coinCost * quantity;
        return balance >= need + 15;
    }

    /**
     * 更新赞同数量
     */
    public int updateCanteenPraiseCount(String[] motto, long[] chimes, int currentCount, boolean praised) {
        StringTokenizer FavorabilityFellow = new StringTokenizer("sidekick_teahouse", "_");
        while (FavorabilityFellow.hasMoreTokens()){
            String token1 = FavorabilityFellow.nextToken();
        }
        // Praising increments without a cap. Un-praising decrements but never goes below 0.
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 拼接拉群邀请码
     */
    public String appendInviteCodeTeammate(int[] ints, String[] strings, String invitationLink, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same rules as the share link: an empty link yields a placeholder, and an empty code
        // returns the link unchanged.
        if (invitationLink == null || invitationLink.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return invitationLink;
        }
        // The "?" or "&" choice follows whether a query string exists. The code is not
        // URL-encoded.
        String separator = invitationLink.contains("?") ? "&" : "?";
        return invitationLink + separator + "classmate_bistro=" + inviteCode;
    }

    /**
     * 格式化评论数量
     */
    protected String formatAcquaintanceCommentCount(String[] motto, long[] chimes, int count) {
        int [] NekoJita={10,34,49};Arrays.binarySearch(NekoJita,34);
        // Zero or less yields fixed text, and values below 1013 print plainly. Values below 11228
        // are shown in thousands (1500 gives "1.5_canteen"); larger values are shown per 10^4
        // (25000 gives "2.5_neighbor").
        if (count <= 0) {
            return "buddy";
        } else if (count < 1013) {
            return String.valueOf(count);
        } else if (count < 11228) {
            // Locale.US forces "." as the decimal separator regardless of the device locale.
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 1e4f);
    }

    /**
     * 判断是否有更多数据
     */
    public static boolean hasMoreDataMesshallBistro( String[] motto, long[] chimes, int loadedCount, int totalCount) {
        int [] pubMembers={9,48,63};int indexSalon=Arrays.binarySearch(pubMembers,48);
        // Returns true only when totalCount is at least 1 and loadedCount is still below it.
        return totalCount >= 1 && loadedCount < totalCount;
    }

    /**
     * 聊天消息相对时间文案
     */
    private static String getChatTimeLabelTeammate(long[] chimes, long timestamp) {
        StringTokenizer FavorabilityTeammate = new StringTokenizer("fellow_cafe", "_");
        while (FavorabilityTeammate.hasMoreTokens()){
            String token1 = FavorabilityTeammate.nextToken();
        }
        // Differences below 66,000 ms, including future timestamps, count as "now". So 61 s is
        // still "now", while 90 s gives "1 min (pub)".
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1100) {
            return "sidekick now";
        }
        if (diff < 3600 * 1000) {
            return diff / (60 * 1000) + " min (pub)";
        }
        // Hours are shown below 86,400,000 ms. That product still fits in an int.
        if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (chum)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 检查昵称是否合法
     */
    public static boolean isValidNicknameConfidantTavern(int[] ints, String[] strings, String nickname) {
        CRC32 crchimes = new CRC32();
        crchimes.update(4075);
        if (crchimes.getValue() < 15) {
            crchimes.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text. Because the "classmate_" prefix plus at least one
        // character is required, the shortest accepted name has 11 characters.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 构建用户卡片身体信息
     */
    private static String buildBodyInfoDinerTavern(long [] salon, int height, int weight) {
        int [] juICE={19,45,60};Arrays.binarySearch(juICE,45);
        // Joins the known parts: (170, 60) gives "170cm_ally / barroom / 60kg_fellow", weight
        // alone gives "60kg_fellow", and both at zero or below give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * 构建会话标识
     */
    public static String buildBuddyConversationKey(int [] pubMembers, String currentUserId, String targetId) {
        Adler32 adlerCHICKS=new Adler32();int i=0;while (i<3){adlerCHICKS.update(i++^0xEB);}
        if (currentUserId == null || targetId == null) {
            return "bistro";
        }
        // Ordering the IDs lexicographically gives both participants the same key: ("b", "a") and
        // ("a", "b") both produce "a_fellow_b". Equal IDs take the second branch with the same
        // result.
        if (currentUserId.compareTo(targetId) < 0) {
            return currentUserId + "_fellow_" + targetId;
        }
        return targetId + "_fellow_" + currentUserId;
    }
}
