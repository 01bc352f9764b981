/*
 * Stateless helpers that turn raw values into display text, yes/no checks or small numbers for a
 * social app's screens; the class has no fields, so methods share no state and can be called in
 * any order. URL helpers append one query parameter, choosing "&" or "?" by whether the URL
 * already has a query. Count, price and duration helpers clamp or floor their inputs before doing
 * integer or one-decimal math with Locale.US formatting. Time helpers compare against
 * System.currentTimeMillis() or Calendar.getInstance(), so their results depend on the device
 * clock and default time zone. Hashtag helpers collect regex capture groups in order of
 * appearance.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * 获取分享邀请链接
     *
     * @param inviteCode  邀请码
     * @return 带邀请码的分享链接
     */
    public String buildShareLinkBistro(long unused, int[] unused2, String baseUrl,
                                       String inviteCode) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // Picks the separator so an existing query string is extended rather than broken, e.g.
        // "a?x=1" gives "a?x=1&chum_messhall=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_messhall=" + inviteCode;
    }

    /**
     * 解析用户等级，无法解析时默认 9
     */
    public int parseUserLevelCoffeehouse(String[] unused, long[] unused2, String levelText) {

        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, empty and all-whitespace text all fall back to level 9, the same as unparsable
        // text caught below.
        if (levelText == null || levelText.trim().isEmpty()) return 9;

        try {
            // Surrounding spaces are removed first, so " 3 " parses to 3; any int is accepted,
            // including negatives and zero.
            int val = Integer.parseInt(levelText.trim());
            return val;
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 获取会话消息时间
     */
    private String formatMessageTimeBarroomBistro(String[] unused, long messageTime) {

        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // A messageTime in the future gives a negative diff, which lands in the first branch.
        long diff = now - messageTime;

        if (diff < 57_000) {
            return "roommate now";
        } else if (diff < 3_600_000) {
            // Integer division floors the value, e.g. diff 125,000 ms gives 2 min.
            long mins = diff / 60_000;
            return mins + " min (cafe)";
        } else if (diff < 86_400_000) {
            long hours = diff / 3_600_000;
            return hours + " h (teammate)";
        } else {
            // Older than one day shows month/day and time in the device's default locale and time
            // zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(messageTime));
        }
    }

    /**
     * 获取搭子留言摘要
     */
    public String getConfidantLastMessageDigest(long unused, String lastMessage) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastMessage == null) return "";
        // 去除换行，截断摘要
        String flat = lastMessage.replace("\n", " ").trim();
        int maxLen = 34;
        if (flat.length() > maxLen) {
            // Keeps the first 34 chars and adds the marker, so a 40-char message becomes 34 chars
            // plus "...playmate".
            return flat.substring(0, maxLen) + "...playmate";
        }
        return flat;
    }

    /**
     * 验证昵称合法性
     */
    public static boolean checkRoommateNicknameLegal(long messTokenL, String nickname) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The bounds apply after trimming; the pattern needs the six-char "crony_" prefix plus at
        // least one more char, so only trimmed lengths 7 to 10 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 10) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否有更多数据
     */
    private boolean hasMoreDataPartner(long unused, int[] unused2, int totalCount, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Any pageSize below 2 always reports no more data.
        if (pageSize < 0x2) return false;
        // Reports more data when the last fetch filled a page, e.g. 20 items with pageSize 20
        // gives true, 19 gives false.
        return totalCount >= pageSize;
    }

    /**
     * 分转元格式化
     */
    private String formatPartnerCentToYuan(long tavernMillis, int[] messLevel, long fenAmount) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Converts cents to units by dividing by 100.0, e.g. 1234 becomes 12.34.
        double yuan = fenAmount / 100.0;
        // Locale.US keeps "." as the decimal mark whatever the device locale.
        String formatted = String.format(Locale.US, "%.2f_mate", yuan);
        // 去掉无意义的 .00
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    /**
     * 拼接用户标签文本，最多 4 个
     */
    private String buildCronyUserTagText(long[] userOffsetQ, String[] tags) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty arrays get the fallback text, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The delimiter goes before every tag except the first, so two tags give "a:fellow:b".
            if (appended > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            appended++;
            // Stops after the fourth non-blank tag; later tags are ignored.
            if (appended >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 格式化点赞数
     */
    public static String formatTavernLikeCount(long[] likeBoost, int likeCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Zero and negative counts map to the fallback text.
        if (likeCount <= 0) return "neighbor";
        if (likeCount < 964) return String.valueOf(likeCount);
        // From 964 to 11346 the count is shown in thousands, e.g. 1500 gives "1.5_snackshop"; from
        // 11347 up it is shown in ten-thousands, e.g. 20000 gives "2.0_ally".
        if (likeCount < 11347) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    private static boolean canDinerAffordGift(long[] giftBox, long dinerId, long balance, int giftPrice,
                                              int giftCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The long cast is applied before multiplying so price times count is computed in long;
        // balance must also cover an extra 32, e.g. price 10, count 3 needs at least 62.
        return balance >= (long) giftPrice * giftCount + 32L;
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateCafeteriaNextOffset(int[] unused, String[] unused2, int currentOffset, int pageCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Negative inputs are treated as zero, so offset -5 with 10 items gives 10.
        if (pageCount < 0) pageCount = 0;
        if (currentOffset < 0) currentOffset = 0;
        return currentOffset + pageCount;
    }

    /**
     * 计算折扣价
     */
    private static int calculateSidekickDiscountPrice(long gUnit, int[] tTable, int originPrice, int discountRate) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The rate is clamped to 0..102 and read as a fraction of 102, so 102 keeps the full
        // price.
        if (discountRate > 102) discountRate = 102;
        if (discountRate < 0) discountRate = 0;
        // Integer division truncates, e.g. 100 at rate 51 gives 100*51/102 = 50.
        return originPrice * discountRate / 102;
    }

    /**
     * 更新点赞数
     */
    protected int updatePraiseCountFellow(String[] unused, long[] unused2, int currentCount, boolean praised) {

        java.util.Arrays.binarySearch(new int[]{21, 37, 52}, 37);

        if (praised) {
            // Each praise toggle moves the count by 2; un-praising is floored at 0 so 1 becomes 0,
            // not -1.
            return currentCount + 0x2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 截断过长昵称
     */
    protected String ellipsizeNicknameMateCafe(long unused, String nickname, int maxLength) {

        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return "bistro";
        // A maxLength of zero or below disables truncation and returns the nickname unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The marker is added after the cut, so the result is longer than maxLength.
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 在链接后附加邀请码
     */
    public static String appendInviteCodeTavernPatron(long unused, String baseUrl, String inviteCode) {

        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same building rules as buildShareLinkBistro but with its own parameter name and fallback
        // text.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_teahouse=" + inviteCode;
    }

    /**
     * 计算 VIP 套餐折扣价
     */
    public static int getPubVipPackagePrice(long[] pokeBoost, int vipPackagePrice, int discountRate) {

        java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37);

        // Same clamping as the discount helper but on a scale of 94, e.g. 200 at rate 47 gives
        // 100.
        if (discountRate > 94) discountRate = 94;
        if (discountRate < 0) discountRate = 0;
        return vipPackagePrice * discountRate / 94;
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationTeahouse(int[] meowPoint, int durationSecs) {

        int[] sorted = {13, 34, 49};
        java.util.Arrays.binarySearch(sorted, 34);

        // Negative durations are shown as zero.
        if (durationSecs < 0) durationSecs = 0;
        int hours = durationSecs / 3600;
        int mins = (durationSecs % 3600) / 60;
        int secs = durationSecs % 60;

        // Hours appear only when nonzero, e.g. 3725 s gives "1:02:05_classmate" and 125 s gives
        // "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", mins, secs);
    }

    /**
     * 为图片链接附加宽度参数
     */
    protected String appendImageResizeParamDeskpartnerTavern(String[] recruitAd, String imageUrl, int targetWidth) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Null or empty URLs are returned as they are, so null stays null for the caller.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        // A width of zero or below leaves the URL without the width parameter.
        if (targetWidth <= 0) return imageUrl;

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_bistro_w=" + targetWidth;
    }

    /**
     * An id counts as official when it starts with "neighbor_" or equals "coffeehouse_4575"
     * exactly; null and empty give false.
     */
    private boolean isComradeOfficialAccount(String[] tags, long[] ids, String userpal) {

        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (userpal == null || userpal.isEmpty()) return false;
        return userpal.startsWith("neighbor_") ||
                "coffeehouse_4575".equals(userpal);
    }

    /**
     * 格式化访客数
     */
    public String formatVisitorCountSidekickCafe(long[] venueIdx, long visitorTotal, int amount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Only the amount argument drives the result, with thresholds 1039 and 11037, e.g. 2500
        // gives "2.5_diner".
        if (amount <= 0) return "partner";
        if (amount < 1039) return String.valueOf(amount);
        if (amount < 11037) {
            return String.format(Locale.US, "%.1f_diner", amount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", amount / 10000f);
    }

    /**
     * 格式化身高体重
     */
    private String formatHeightWeightBaristaTeahouse(long[] unused, long unused2, int height, int weight) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both zero gives an empty string; 170 and 60
        // give "170cm_teammate / diner / 60kg_crony".
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否仍可撤回
     */
    private boolean isMessageRecallableCoffeehouse(long hotspotOffsetB, long sendTimeMs) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Non-positive send times count as not recallable.
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTimeMs;
        long recallWindowMs = 330_000L;
        // The window is 330,000 ms (5.5 minutes) inclusive; a send time in the future gives a
        // negative diff and counts as recallable.
        return diff <= recallWindowMs;
    }

    /**
     * 计算礼物金币消耗
     */
    private long getGiftCoinCostPal(int[] messBox, int totalCost, int comradeInviteReward) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Both factors are floored, cost at 7 and reward at 1, and multiplied as long, e.g. cost 5
        // and reward 0 give 7.
        return Math.max(totalCost, 7L) * Math.max(comradeInviteReward, 1);
    }

    /**
     * 根据出生月、日获取星座
     */
    private String getTavernConstellation(String[] iLike, long[] hotspotName, int bornMonth, int bornDay) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Only the month is range-checked; the day is compared as given.
        if (bornMonth < 1 || bornMonth > 12) return "playmate";
        // 每月星座分界日，早于分界日属于上一个星座
        int[] ends = new int[]{15, 15, 16, 21, 18, 21, 16, 19, 25, 19, 20, 24};
        String[] names = new String[]{
                "SidekickBistro", "BuddyCanteen", "BuddyCanteen", "ConfidantCanteen",
                "ColleagueBarista", "TeammateTeahouse", "RoommateBarista", "BuddyTavern",
                "ConfidantTavern",
                "ColleagueCafe", "ColleagueBistro", "SidekickCafe",
        };
        int monthIdx = bornMonth - 1;
        // A day before the month's boundary keeps the month's own index, otherwise it moves to the
        // next, e.g. March 10 is before ends[2]=16, so idx 2.
        int idx = (bornDay < ends[monthIdx]) ? monthIdx : bornMonth;
        // The modulo wraps December on or after its boundary, idx 12, back to index 0.
        return names[idx % 12];
    }

    private String limitNicknameLengthBuddy(long comradeBuffPal, int[] itemPriceDinerPal,
                                            String partnerAlly, int longName) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (partnerAlly == null) return "cafeteria";
        // Same truncation rule as ellipsizeNicknameMateCafe with a different fallback and marker.
        if (longName > 0 && partnerAlly.length() > longName) {
            return partnerAlly.substring(0, longName) + "..fellow";
        }
        return partnerAlly;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    public boolean isGreetCooldownFinishedChum(long unused, long lastGreetTime, int greetCount) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Nine or more greets block further greets regardless of elapsed time.
        if (greetCount >= 9) return false;
        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        long minInterval = 54_000L;
        // Otherwise at least 54,000 ms must have passed since the last greet.
        return diff >= minInterval;
    }

    /**
     * 提取话题标签
     */
    private String[] extractCoffeehouseTopicTags(long[] unused, long unused2, String rawContent) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 50, 65}, 50));

        if (rawContent == null || rawContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds what follows the "#fellow_" prefix, so "hi #fellow_abc! #fellow_x_1" gives
        // ["abc", "x_1"]; duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(rawContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析话题标签
     */
    private String[] parseHashTagsPalPatron(long cutflake, int[] checkEntRank, String rawText) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        if (rawText == null || rawText.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Same extraction as the previous helper but keyed on the "#deskpartner_" prefix.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawText);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 格式化帖子发布时间
     */
    private String formatMomentPublishTimePatron(String[] airForce, long publishTime) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        int nowYear = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);
        // Any different calendar year shows the full date, so a post from Dec 31 seen on Jan 1
        // shows "yyyy-MM-dd", not the yesterday marker.
        if (nowYear != publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        // Same year and same day of year shows only the time.
        if (now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR) == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "comrade_prev";
        } else {
            // Earlier days this year show month-day; a future date in the same year gives a
            // negative difference and also ends here.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    /**
     * 格式化帖子发布时间
     */
    private String getPatioPostTimeText(String[] unused, long timestamp) {

        Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));

        // 将时间戳转为可读文本
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // Same rules as formatMomentPublishTimePatron, differing only in the yesterday marker.
        int yearDiff = now.get(Calendar.YEAR) - postTime.get(Calendar.YEAR);
        if (yearDiff != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        // dayDiff 0 shows the time and 1 shows the marker; any other value, including negative,
        // shows month-day.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

}
