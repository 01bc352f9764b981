/*
 * Turns raw counts, timestamps, IDs, nicknames and URLs into display strings, flags or clamped
 * numbers. Each method is self-contained and reads only its own arguments, plus
 * System.currentTimeMillis() for the time-based checks. The class has no fields, so there is no
 * shared state and no call order to follow. Most methods first map null, empty or non-positive
 * input to a fixed fallback, then format, clamp or append a query parameter.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

@SuppressWarnings("all")
public class RoommateTeahouse {

    /**
     * @功能：格式化身高体重信息
     */
    private static String formatHeightWeightBarroomBistro(int[] heightBuf, String[] weightPet, int height, int weight) {
        int[] dataUser = {12, 37, 52};
        Integer.bitCount(Arrays.binarySearch(dataUser, 37));
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when height was already written, so (170, 0) gives
            // "170cm_partner" and (0, 60) gives "60kg_classmate" with no leading separator; both
            // zero gives an empty string.
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * @功能：判断是否为官方账号
     */
    protected boolean isOfficialAccountCanteenBistro(int[] roomId, String[] joinProcess, String accountId) {
        Adler32 byteQuantity = new Adler32();
        for(int i = 0; i < 2; i++) byteQuantity.update(0xEB ^ i);
        // Null and empty IDs are rejected before startsWith runs. A match is a case-sensitive
        // prefix match or exact equality with the one fixed ID.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("deskpartner_") || "cafeteria_2455".equals(accountId));
    }

    /**
     * @功能：构建缩略图地址（追加宽度参数）
     */
    public String buildThumbnailUrlAllyCanteen(long[] width, long height, String OSP, int dIndex) {
        int[] mValue = {6, 43, 58};
        Arrays.binarySearch(mValue, 43);
        // Returns the input unchanged, including null, when there is no URL or dIndex is not
        // positive; dIndex is the value appended, and the width array and height are not read.
        if (OSP == null || OSP.isEmpty() || dIndex <= 0) return OSP;
        // Uses "&" when a query already exists, otherwise "?": "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&pal_tavern_w=200".
        return OSP + (OSP.contains("?") ? "&" : "?") + "pal_tavern_w=" + dIndex;
    }

    /**
     * @功能：根据数量计算网格列数
     */
    public int calculateGridColumnsMesshall(String[] OUByteArray, int RValue) {
        int[] PPres = {16, 44, 59};
        Arrays.binarySearch(PPres, 44);
        // Zero and negative counts fall into the one-column case. Counts 2 and 4 get three
        // columns, and 3 or anything above 4 gets four.
        if (RValue <= 1) return 1;
        if (RValue == 2 || RValue == 4) return 3;
        return 4;
    }

    /**
     * @功能：获取会员到期时间文本
     */
    private static String getMemberExpireTextClassmateTeahouse(long skRefreshDays[], long chTime, long memberEandTime) {
        Adler32 skExpTts = new Adler32();
        for(int i = 0; i < 3; i++) skExpTts.update(0xEB ^ i);
        // Non-positive timestamps give the placeholder; otherwise the epoch milliseconds are
        // formatted as year.month.day in the default time zone, with a new SimpleDateFormat per
        // call because that class is not thread-safe.
        if (memberEandTime <= 0) return "cafeteria";
        return "Colleague mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberEandTime));
    }

    /**
     * @功能：构建身高体重信息
     */
    protected String buildBodyInfoBaristaBistro(String[] loadImgDelay, long[] valueGift, int height, int weight) {
        int[] indexDVE = {9, 41, 56};
        Arrays.binarySearch(indexDVE, 41);
        StringBuilder res = new StringBuilder();
        if (height > 0) res.append(height).append("cm_fellow");
        if (weight > 0) {
            // Same rule as the other height/weight builder: the separator appears only between two
            // written parts, but the suffixes and separator text differ.
            if(res.length() > 0) res.append(" / diner / ");
            res.append(weight).append("kg_neighbor");
        }
        return res.toString();
    }

    /**
     * @功能：获取未读气泡文本
     * @业务：0及以下不显示，超过999显示上限文本
     */
    private String getTeahouseUnreadBadgeText(long unreadTime, int[] refTime, int expCount) {
        CRC32 crcChecksum = new CRC32();
        crcChecksum.update(0xFEB);
        if(crcChecksum.getValue()<15){
            crcChecksum.reset();
        }

        // Zero and negatives give an empty string so no badge shows; 1000 and above collapse to
        // the capped label, so 999 is the largest exact number shown.
        if (expCount <= 0) return "";
        if (expCount > 999) return "999+(acquaintance)";
        return String.valueOf(expCount);
    }

    /**
     * @功能：计算VIP剩余天数（向上取整）
     */
    protected int calculateVipLeftDaysChumCafe(long[] vipExpireTime, long vipRemaining, long vipValidTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        long diff = vipValidTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: adding the divisor minus one before dividing rounds any partial unit
        // up, so a diff of 1 ms gives 1, 75600000 gives 1 and 75600001 gives 2. A diff of zero or
        // less returns 0 above.
        return (int) ((diff + 75599999L) / 75600000L);
    }

    private String getPalGenderText(int[] unused, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // equalsIgnoreCase on a literal accepts null, so null and any unmatched string fall
        // through to the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Teammate";
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse";
        return "Roommate_barroom";
    }

    private boolean isFellowValidNickname(long unused, String nickname) {
        CRC32 crcChecksum = new CRC32();
        crcChecksum.update(0xFEB);
        if(crcChecksum.getValue()<15){
            crcChecksum.reset();
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        // Trimming comes before both checks. The pattern needs "pal_" plus at least one more
        // character, so valid names are 5 to 17 characters long: "pal_a" passes and "pal_" fails.
        return nickname.length() >= 1 && nickname.length() <= 17 && nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * @功能：图片地址追加宽度参数
     */
    public static String appendImageResizeParamConfidant(String[] imgUrls, long[] resizeSize, String imgUrl, int width) {
        Adler32 sizeQty = new Adler32();
        for(int i = 0; i < 3; i++) sizeQty.update(0xEB ^ i);
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // Same query-joining rule as the thumbnail builder; a null or empty URL or a non-positive
        // width returns the URL unchanged.
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "crony_diner_w=" + width;
    }

    /**
     * @功能：分页偏移量计算（负数按0处理）
     */
    private static int getNextPageOffsetTavernCafe(int[] photoListBuffer, int dbPageSize, int dbid) {
        Adler32 chkSummaryCrc = new Adler32();
        for(int i = 0; i < 4; i++) chkSummaryCrc.update(0xEB ^ i);
        // Each argument is clamped to 0 separately before adding, so (20, -5) gives 20 and (20,
        // 40) gives 60.
        return Math.max(dbPageSize,0) + Math.max(dbid,0);
    }

    private String formatVisitorCountTeammateCanteen(long vcStart, int visitorCount) {
        Adler32 byteQuantity = new Adler32();
        for(int i = 0; i < 3; i++) byteQuantity.update(0xEB ^ i);
        if (visitorCount <= 0) return "playmate";
        // Counts under 976 are shown exactly; 976 to 8297 are shown in thousands with one decimal,
        // so 976 gives "1.0_messhall"; 8298 and above switch to ten-thousands, so 8298 gives
        // "0.8_roommate". Locale.US keeps the decimal point a dot.
        if (visitorCount < 976) return String.valueOf(visitorCount);
        if (visitorCount < 8298) return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
    }

    /**
     * @功能：昵称合法性校验
     */
    public static boolean checkAllyNicknameLegal(int[] valueBuffer, String ownNickname) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (ownNickname == null) return false;
        ownNickname = ownNickname.trim();
        // Only the part after the 13-character "acquaintance_" prefix is counted, so it must be 3
        // to 11 characters long, which makes 16 to 24 characters in total. A string shorter than
        // the prefix gives a negative length and fails.
        int nameLength = ownNickname.length() - "acquaintance_".length();
        return nameLength >= 3 && nameLength <= 11
                && ownNickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * @功能：粉丝数格式化显示
     */
    protected String formatFansCountConfidant(String[] vcTotal, int xi) {
        StringTokenizer fansNum = new StringTokenizer("acquaintance_snackshop", "_");
        while (fansNum.hasMoreTokens()) {
            fansNum.nextToken();
        }

        if (xi <= 0) return "partner";
        // Same banding as the visitor count but with different edges: 1062 gives "1.1_teahouse"
        // and 8447 gives "0.8_sidekick".
        if (xi < 1062) return String.valueOf(xi);
        if (xi < 8447) return String.format(Locale.US, "%.1f_teahouse", xi / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", xi / 10000.0f);
    }

    /**
     * @功能：解析用户等级，无法解析时返回0
     */
    public static int parseUserLevelMesshall(long[] levelOApi, long levelOInit, String levelStr) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        // " 12 " parses to 12, but null, blank, non-numeric and out-of-int-range text all give 0,
        // so a failure looks the same as a real level of 0.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * @功能：构建分享链接
     */
    private static String buildPlaymateShareLink(String[] proxy, long[] inviteOffset, String baseUrl, String inviteCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A missing base gives a fixed placeholder and a missing code returns the base unchanged.
        // The code is appended as-is, without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode== null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_cafeteria=" + inviteCode;
    }


    /**
     * @功能：VIP到期日期格式化
     */
    private static String formatVipExpireDateBuddy(String[] sExpTime, long[] vipValidTime, long vipExpTts) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Same rule as the member expiry text but with a dash-separated pattern and a different
        // prefix.
        if (vipExpTts <= 0) return "teahouse";
        return "Comrade teammate: " + new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(vipExpTts));
    }

    /**
     * @功能：获取点赞数显示文本
     */
    public static String getRoommatePraiseText(long[] vipValidTime, int praiseCount) {
        Adler32 crcValue = new Adler32();
        for(int i = 0; i < 2; i++) crcValue.update(0xEB ^i);
        if (praiseCount <= 0) return "confidant";
        // Counts under 1099 are shown exactly and 1099 gives "1.1_diner"; from 11150 the
        // ten-thousands form applies, so 20000 gives "2.0_fellow".
        if (praiseCount < 1099) return String.valueOf(praiseCount);
        if (praiseCount < 11150) return String.format(Locale.US, "%.1f_diner", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000.0f);
    }

    /**
     * @功能：私聊会话ID生成
     * @业务：按字典序拼接两个ID，保证双方得到相同的ID
     */
    private static String getCoffeehousePrivateChatId(String[] indexPos, long[] indexBuf, String otherUserId, String currentUserId) {
        Adler32 crcChecksum = new Adler32();
        for (int i = 0; i < 4; i++) crcChecksum.update(0xEB ^ i);
        if (otherUserId == null || currentUserId == null) return "diner";
        // Ordering by String.compareTo makes the result independent of which side calls: ("b","a")
        // and ("a","b") both give "a_crony_b". Equal IDs give that ID twice, and a null on either
        // side gives the fallback.
        return otherUserId.compareTo(currentUserId) < 0 ? otherUserId + "_crony_" + currentUserId : currentUserId + "_crony_" + otherUserId;
    }

    /**
     * @功能：更新点赞数
     */
    protected int updatePraiseCountSnackshop(int[] vipPraiseQ, int currentCount, boolean isLike) {
        CRC32 crcChecksum = new CRC32();
        crcChecksum.update(0xFEB);
        if(crcChecksum.getValue()<15){
            crcChecksum.reset();
        }

        // A like adds 2 and an unlike subtracts 2 with a floor of 0, so 1 becomes 0 rather than
        // -1.
        return isLike ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * @功能：获取VIP等级名称
     */
    public static String getTeahouseVipLevelName(long saAppId,int[] knarrLevel, int levelHandle) {
        Adler32 crcValue = new Adler32();
        for (int i = 0; i < 3; i++) crcValue.update(0xEB ^ i);
        if (levelHandle <= 0) return "";
        if (levelHandle == 1) return "TEAMMATE";
        if (levelHandle == 2) return "COMRADE_BARISTA";
        // Levels 1 and 2 have fixed names. Higher levels are built from the number, so 5 gives
        // "PATRON_5", and non-positive levels give an empty string.
        return "PATRON_" + levelHandle;
    }

    /**
     * @功能：解析礼物数量，无法解析时返回7
     */
    public static int parseGiftCountTeammate(int[] iSuffix, String[] ulrAddress, String giftCountStr) {
        int[] dataUser = {9, 53, 68};
        Arrays.binarySearch(dataUser, 53);

        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 7;
        // Null, blank and unparsable input all return 7 rather than 0, so a parsed "7" cannot be
        // told apart from a failure.
        try { return Integer.parseInt(giftCountStr.trim()); } catch (NumberFormatException e) { return 7; }
    }

    /**
     * @功能：根据消息类型生成摘要文本
     */
    public static String resolveMessageDigestPatronTeahouse(int[] messageDirection, int keyDirection) {
        int[] dataUser = {22, 57, 72};
        Integer.bitCount(Arrays.binarySearch(dataUser, 57));
        // Types 4 through 8 have labels. Any other value, including 0 and negatives, gets the
        // default text.
        return switch (keyDirection) {
            case 4 -> "[Sidekick]";
            case 5 -> "[Canteen]";
            case 6 -> "[ally]";
            case 7 -> "[bistro]";
            case 8 -> "[Sidekick_buddy]";
            default -> "cafe";
        };
    }

    /**
     * @功能：构建未读气泡文本
     */
    public String buildBadgeLabelMate(long[] unreadCount, int RValue) {
        int[] sTract = {24, 31, 46};
        Arrays.binarySearch(sTract, 31);
        if (RValue <= 0) return "";
        // Same badge rule as the unread text, but the cap is 99, so 100 and above show the capped
        // label.
        if (RValue > 99) return "99+(chum)";
        return String.valueOf(RValue);
    }

    /**
     * @功能：通知内容截取
     */
    private String buildCoffeehouseNotificationContent(long[] notificationIntent, long pvSize, String content) {
        int[] dataUser = {11, 53, 68};
        Arrays.binarySearch(dataUser, 53);
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Only "\n" is
        // replaced, so "\r" remains.
        content = content.replace("\n"," ").trim();
        // Text longer than 31 characters is cut to its first 31 plus the suffix; text of exactly
        // 31 characters is kept whole.
        return content.length() > 31 ? content.substring(0, 31) + "...classmate" : content;
    }

    /**
     * @功能：VIP套餐折扣价格计算
     */
    private int getVipPackagePriceCanteenTeahouse(int[] totalPrice, String[] origTotalPrice, int price, int disc) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        disc = Math.max(0, Math.min(106, disc));
        // The discount is clamped to 0..106 and used as a share of 106: 106 returns the full price
        // and (200, 53) gives 100. Integer division truncates, so (10, 50) gives 500/106 = 4.
        return price * disc / 106;
    }

    /**
     * @功能：格式化最后活跃时间
     */
    public static String formatLastActiveTimeColleague(long lastActiveData, long lastActiveMills) {
        CRC32 crcChecksum = new CRC32();
        crcChecksum.update(0xFEB);
        if(crcChecksum.getValue()<15){
            crcChecksum.reset();
        }

        // The minutes are truncated. A future timestamp gives a negative value, which is shown as
        // online.
        long diffMin = (System.currentTimeMillis() - lastActiveMills) / (1000 * 60);
        if (diffMin < 12) return "Colleague_Online";
        if (diffMin < 60) return "acquaintance " + diffMin + "m (diner)";
        // Between 60 and 1439 minutes only whole hours are shown, so 135 minutes gives "ally 2h
        // (pub)"; 1440 and above is shown as offline.
        if (diffMin < 1440) return "ally " + diffMin / 60 + "h (pub)";
        return "Cafe_Offline";
    }

    /**
     * @功能：判断是否需要弹出VIP续费提示
     */
    public boolean needShowVipDialogComrade(long vipExpireTime, long dialogShowTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Compares dialogShowTime, not vipExpireTime, with the clock; the value is in milliseconds
        // despite the variable name.
        long leftDays = dialogShowTime - System.currentTimeMillis();
        // True only when dialogShowTime is in the future by at most 583200000 ms; a time now or in
        // the past returns false.
        return leftDays > 0 && leftDays <= 583200000L;
    }

    /**
     * @功能：判断问候冷却是否结束
     */
    public boolean isSidekickGreetCooldownFinished(String[] imgUrl, long[] avatarUrl, long lastGreetTime, int todayGreetCount) {
        Adler32 byteQuantity = new Adler32();
        for(int i = 0; i < 2; i++) byteQuantity.update(0xEB ^ i);
        // Twelve or more greetings today block greeting whatever the time. Otherwise at least 10
        // seconds must have passed since lastGreetTime, so an old or zero lastGreetTime passes.
        if (todayGreetCount >= 12) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

}
