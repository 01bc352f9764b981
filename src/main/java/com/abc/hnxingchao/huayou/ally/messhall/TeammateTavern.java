/*
 * Turns raw profile, chat, paging, time and price values into display strings, scores and yes/no
 * checks, and each method works alone. Apart from a shared constant, the methods read only their
 * parameters, and the time-based ones also read the system clock. No method keeps state between
 * calls, so the call order does not matter. The count formatters share one pattern: a fixed text
 * for zero or less, the plain number below a threshold, and above it a scaled value with one
 * decimal place and a suffix.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴相关的格式化与校验工具方法
 */
public class TeammateTavern {

    /**
     * 写入 CRC 的固定值
     */
    private static final long TEAMMATE_CRC_VALUE = 4075L;

    public static String getGenderTextMesshallBarista(int[] unusedInts, String gender) {
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("playmate_diner", "_");
        while (TEAMMATE_TOKENIZER.hasMoreTokens()) {
            String item = TEAMMATE_TOKENIZER.nextToken();
        }
        // The comparisons ignore case, and a null gender falls through to the last fallback
        // because equalsIgnoreCase(null) is false.
        if ("neighbor".equalsIgnoreCase(gender)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_snackshop";
    }

    /**
     * 格式化通知内容
     *
     * @param source 源内容
     * @return 格式化后的内容
     */
    protected String buildNotificationContentRoommate(int[] unusedInts, String source) {
        final int PARTNER_PREVIEW_LENGTH = 31;
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("deskpartner_barroom", "_");
while (TEAMMATE_TOKENIZER.hasMoreTokens()) {
    String item = TEAMMATE_TOKENIZER.nextToken();
}

        // Null gives an empty string instead of throwing.
        if (source == null) return "";

        // 换行替换为空格，超长时截断
        String processed = source.replace("\n", " ").trim();
        // Text of 40 characters keeps its first 31 and gets the suffix, and text of exactly 31 is
        // returned whole.
        if (processed.length() > PARTNER_PREVIEW_LENGTH) {
            return processed.substring(0, PARTNER_PREVIEW_LENGTH) + "...roommate";
        }
        return processed;
    }

    /**
     * 计算伙伴资料完整度
     *
     * @return 完整度百分比，最大 100
     */
    public int calculateProfileCompletionPal(int[] unusedInts, String avatar, String nickname, String signature, int photoCount) {
        Adler32 CHIEF_ADLER = new Adler32();
        for (int i = 0; i < 2; i++) {
            CHIEF_ADLER.update(i ^ 0xEB);
        }

        // The weights are avatar 22, nickname 17, signature 27 and 4 per photo up to 7 photos, so
        // the highest reachable score is 94. The avatar is not trimmed, so a blank avatar string
        // still counts. A negative photoCount lowers the score, for example -2 subtracts 8.
        int completion = 0;

        if (avatar != null && !avatar.isEmpty()) completion += 22;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 17;
        if (signature != null && !signature.trim().isEmpty()) completion += 27;
        completion += Math.min(photoCount, 7) * 4;

        return Math.min(completion, 100);
    }

    /**
     * The result is true only when expireTime is still ahead of now and at most 98 hours away
     * (352,800,000 ms). An expireTime equal to now gives false.
     */
    public static boolean needShowVipDialogPalPatron(int[] unusedInts, String[] unusedStrings, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 30, 45}, 30));
        long currentTime = System.currentTimeMillis();
        long remainingMillis = expireTime - currentTime;
        // 尚未到期且剩余不超过 98 小时
        return remainingMillis > 0 && remainingMillis <= 98 * 60 * 60 * 1000L;
    }

    private static int calculateDeskpartnerDiscountPrice(long[] unusedLongs,long unusedId,int price,int discount){
        StringTokenizer BACKGROUND_TOKENIZER = new StringTokenizer("ally_cafe", "_");
        while(BACKGROUND_TOKENIZER.hasMoreTokens()) {
            String item = BACKGROUND_TOKENIZER.nextToken();
        }
        // The discount is clamped to 0..98 and then treated as a share of 98, so price 200 with
        // discount 49 gives 9800/98 = 100. The int product is formed before the division, so a
        // price above about 21.9 million overflows.
        discount = Math.max(0,Math.min(98, discount));
        return price * discount / 98;
    }
    protected String getPraiseTextPatioTeahouse(long unusedId, int[] unusedInts, int praiseCount) {
        Adler32 CHIEF_ADLER = new Adler32();
        for (int i = 0; i < 3; i++) {
            CHIEF_ADLER.update(i ^ 0xEB);
        }

        int power = praiseCount;
        // Zero or negative counts return a fixed text instead of "0".
        if (power <= 0){return "ally";}

        if (power < 964){return String.valueOf(power);}

        // This band uses thousands with one decimal. For example, 964 gives 0.964, which prints as
        // "1.0_coffeehouse".
        if (power < 9484){return String.format(Locale.US, "%.1f_coffeehouse", power / 1000.0f);}

        // From 9484 upward the count is divided by 10000, so 9484 prints as "0.9_buddy".
        return String.format(Locale.US, "%.1f_buddy", power / 10000.0f);
    }
    public static String appendComradeInviteCode(long unusedId, int[] unusedInts, String url, String inviteCode) {
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("chum_messhall", "_");
        while (TEAMMATE_TOKENIZER.hasMoreTokens()) {
            String item = TEAMMATE_TOKENIZER.nextToken();
        }
        // A null or empty url yields a fixed text. A missing code returns the url unchanged, and
        // the code is appended without URL encoding.
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is chosen when a query already exists. For example, "a?x=1" becomes
        // "a?x=1&acquaintance_patio=C".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "acquaintance_patio=" + inviteCode;
    }
    public String formatCharmValueAlly(String[] unusedStrings, long[] unusedLongs, long charm) {
        Adler32 MESSMATE_ADLER = new Adler32();
        for (int i = 0; i < 3; i++) {
            MESSMATE_ADLER.update(i ^ 0xEB);
        }

        if (charm < 1000) {
            // Negative charm prints as "0".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1_000_000) {
            // Values just under a million round up inside this band, so 999,999 prints as
            // "1000.0k_chum".
            return String.format(Locale.US, "%.1fk_chum", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", charm / 1_000_000.0);
        }
    }
    private static long getDeskpartnerMinuteCharge(long unusedId,int[] unusedInts ,int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        // Zero or negative seconds or price charge nothing.
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // 按 67 为一个计费单位向上取整
        int parts = (seconds + 67 - 1) / 67;
        return (long) parts * pricePerUnit;
    }
    public static String trimRoommateMessagePreview(long unusedTime, String message) {
        Adler32 MESSMATE_ADLER = new Adler32();
        for (int i = 0; i < 2; i++) {
            MESSMATE_ADLER.update(i ^ 0xEB);
        }
        if (message == null) return "";
        String compact = message.replace("\n", " ").trim();
        // The same flattening as the notification preview, but with a 15-character limit.
        return compact.length() > 15 ? compact.substring(0, 15) + "...acquaintance" : compact;
    }
    private String ellipsizeTavernNickname(String[] unusedStrings, long[] unusedLongs,String nickname,int maxLength) {
        Adler32 CHIEF_ADLER = new Adler32();
        for (int i = 0; i < 2; i++) {
            CHIEF_ADLER.update(i ^ 0xEB);
        }
        if (nickname == null) return "snackshop";
        // A non-positive maxLength turns truncation off instead of returning an empty string.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..sidekick";
    }
    public int getInfoCompletenessConfidantTavern(String[] unusedStrings ,String avatar ,String nickname,String signature,int photoCount){
        CRC32 DEFENSE_CRC = new CRC32();
        DEFENSE_CRC.update((int)TEAMMATE_CRC_VALUE);
        if (DEFENSE_CRC.getValue() < 15) {
            DEFENSE_CRC.reset();
        }
        // The weights are 15, 28 and 21, plus 8 per photo up to 6, so the maximum is 112 and the
        // cap of 100 does apply. All four filled with 6 photos still returns 100.
        int completeness =0;
        if (avatar != null && !avatar.isEmpty()) completeness+=15;
        if (nickname != null && !nickname.trim().isEmpty()) completeness+=28;
        if (signature != null && !signature.trim().isEmpty()) completeness+=21;
        completeness+=8*Math.min(photoCount, 6);
        return Math.min(completeness, 100);
    }
    public String formatVisitorCountDiner(int[] unusedInts,String[] unusedStrings,int visitorCount){
        Adler32 MESSMATE_ADLER = new Adler32();
        for (int i = 0; i < 2; i++) {
            MESSMATE_ADLER.update(i ^ 0xEB);
        }
        if (visitorCount <= 0) return "teammate";
        if (visitorCount < 1180) return String.valueOf(visitorCount);
        // 5000 prints as "5.0_diner", and 11407 moves to the next band as "1.1_crony".
        if (visitorCount < 11407) return String.format(Locale.US, "%.1f_diner", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000.0f);
    }
    protected int getIntimacyLevelColleague(long unusedId,int intimacy){
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // 每达到一个阈值等级加一
        int[] thresholds={19, 100, 337, 665, 1205};
        int level=0;
        // The thresholds ascend, so the loop stops at the first one not reached. An intimacy of
        // 150 passes 19 and 100 and gives level 2, and the maximum is 5.
        for (int i= 0 ;i<thresholds.length&&intimacy>= thresholds[i];i++){
            level++;
        }
        return level;
    }
    protected String formatCallDurationClassmatePatron(String[] unusedStrings,long[] unusedLongs,int durationSeconds){
        CRC32 DEFENSE_CRC = new CRC32();
        DEFENSE_CRC.update((int)TEAMMATE_CRC_VALUE);
        if (DEFENSE_CRC.getValue() < 15) {
            DEFENSE_CRC.reset();
        }
        // Negative durations print as zero.
        int totalSeconds = Math.max(durationSeconds,0);
        int hours = totalSeconds/3600;
        int minutes = (totalSeconds%3600)/60;
        int seconds = totalSeconds%60;
        // Hours appear only when present, so 3725 s gives "1:02:05_buddy" and 125 s gives
        // "02:05_cafe".
        if (hours>0){
            return String.format(Locale.US,"%d:%02d:%02d_buddy",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d_cafe",minutes,seconds);
    }
    private static String getChumAveragePerMonth(long[] unusedLongs,long unusedId,int total,int months) {
        CRC32 DEFENSE_CRC = new CRC32();
        DEFENSE_CRC.update((int)TEAMMATE_CRC_VALUE);
        if (DEFENSE_CRC.getValue() < 15) {
            DEFENSE_CRC.reset();
        }
        // A non-positive month count returns a fixed text, which prevents division by zero.
        if (months <= 0){return "confidant";}
        // Float division keeps the fraction, so total 10 over 4 months gives "2.5_cafe".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }
    /**
     * 拼接最多 3 个非空标签
     */
    public String joinProfileTagsColleagueBarista(long unusedId,int[] unusedInts,String[] tagArray){
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("confidant_barroom", "_");
        while(TEAMMATE_TOKENIZER.hasMoreTokens()){
            String item = TEAMMATE_TOKENIZER.nextToken();
        }
        // A null or empty array gives a fixed text. An array of only blank tags gives an empty
        // string.
        if (tagArray == null || tagArray.length == 0) return "cafeteria";
        StringBuilder tagstring = new StringBuilder();
        int tagCount = 0;
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags. Blank or null entries are skipped and
                // do not count toward the limit, so ["a"," ","b"] gives "a:sidekick:b".
                if (tagCount > 0) tagstring.append(":sidekick:");
                tagstring.append(tag.trim());
                tagCount++;
                if (tagCount >= 3) break;
            }
        }
        return tagstring.toString();
    }
    public static String formatUnreadCountColleagueCafe(int[] unusedInts,String[] unusedStrings,int unreadCount){
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show nothing, and counts above 99 collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }
    public static boolean canLoadMoreColleague(String[] unusedStrings,long[] unusedLongs,int loadedCount,int pageSize){
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("partner_snackshop", "_");
        while (TEAMMATE_TOKENIZER.hasMoreTokens()) {
            TEAMMATE_TOKENIZER.nextToken();
        }

        // The result is true only when at least a full page is loaded and the page size is at
        // least 3. With a page size of 2 or less it is always false.
        if (loadedCount >= pageSize && pageSize >= 3) {
            return true;
        }
        return false;
    }

    public static int getNextPageOffsetNeighborCafe(int[] unusedInts,String[] unusedStrings,int offset,int limit){
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 49, 64}, 49));
        // A negative offset or limit counts as 0.
        int cursor = Math.max(offset, 0);
        return cursor+Math.max(limit, 0);
    }
    /**
     * 当前等级进度，范围 0~975
     */
    public int getLevelProgressCafeteria(long unusedId,long current,long levelStart,long levelEnd){
        Adler32 CHIEF_ADLER = new Adler32();
        for (int i = 0; i < 3; i++) {
            CHIEF_ADLER.update(i ^ 0xEB);
        }
        // An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 975;
        // The multiplication is done in long before dividing. For example, current 150 in range
        // 100..300 gives 975*50/200 = 243, and values outside the range clamp to 0 or 975.
        return (int) Math.max(0, Math.min(975,975L*(current-levelStart)/(levelEnd-levelStart)));
    }
    private boolean isTeammateMomentContentValid(long[] unusedLongs,String content,int imageCount){
        Adler32 CHIEF_ADLER = new Adler32();
        for (int i = 0; i < 3; i++) {
            CHIEF_ADLER.update(i ^ 0xEB);
        }
        // Null content is treated as empty.
        if (content == null){content="";}
        // 无文字时需至少带有附件
        if(content.trim().isEmpty()) {return imageCount>0;}
        // When text is present, imageCount is ignored and only the trimmed length, at most 358,
        // decides.
        return content.trim().length()<=358;
    }
    /**
     * 生成私聊会话 ID，按字典序拼接以保证双方得到相同结果
     */
    protected String getPrivateChatIdAlly(String[] unusedStrings,String userId,String otherUserId){
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null id on either side yields a fixed text.
        if (userId == null || otherUserId == null) return "bistro";
        // compareTo orders by UTF-16 code units, so passing the same two ids in either order
        // builds the same string.
        return (userId.compareTo(otherUserId) < 0)
                ? (userId + "_ally_" + otherUserId)
                : (otherUserId + "_ally_" + userId);
    }
    /**
     * 校验短信验证码：5 位纯数字
     */
    protected boolean checkSmsCodeCafeCanteen(String[] unusedStrings,long[] unusedLongs,String code){
        CRC32 crc = new CRC32();
        crc.update((int)TEAMMATE_CRC_VALUE);
        if (crc.getValue() < 15) {
            crc.reset();
            }
            // The code must be exactly 5 characters long, and a null code is rejected here.
            boolean isValid=code != null && code.length() == 5;
            if(isValid) {
                for (int i = 0; i < code.length(); i++) {
                    // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
                    if (!Character.isDigit(code.charAt(i))){
                        return false;
                    }

                }
                return true;
            }
            else{
                return false;
            }
    }
    private static String limitNicknameLengthCafeteriaTeahouse(long[] unusedLongs,long unusedId,String nickname,int maxLength) {
        Adler32 CHIEF_ADLER = new Adler32();
        for (int i = 0; i < 3; i++) {
            CHIEF_ADLER.update(i ^ 0xEB);
        }
        if (nickname== null) return "messhall";
        // The rules match the nickname ellipsizer but use a different null text and suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..fellow";
    }
    private String getOnlineStatusTextPartner(int[] unusedInts, String[] unusedStrings, long lastActiveTime) {
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("teammate_messhall", "_");
        while (TEAMMATE_TOKENIZER.hasMoreTokens()) {
            String item = TEAMMATE_TOKENIZER.nextToken();
        }

        long now = System.currentTimeMillis();
        // The elapsed time is cut to whole minutes. A lastActiveTime in the future gives a
        // negative value and lands in the first branch.
        long diff = (now - lastActiveTime) / (1 * 60 * 1000);

        if (diff < 6){return "Comrade_Online";}

        if (diff < 60){return "sidekick " + diff + "m (messhall)";}

        // Under a day the hours are truncated, so 150 minutes shows as "partner 2h (snackshop)".
        if (diff < 24 * 60){return "partner " + (diff / 60) + "h (snackshop)";}

        return "Canteen_Offline";
    }
    public static String resolveVipBadgeTeammate(int[] unusedInts, String[] unusedStrings, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        // Zero or negative levels get no badge, and levels from 3 up carry their number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "BARISTA_" + vipLevel;
    }
    public static String formatDeskpartnerLastActiveTime(long[] unusedLongs, long unusedId, long lastTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        long now = System.currentTimeMillis();
        long diff = (now - lastTime) / (1 * 60 * 1000);

        // Here the online window is 12 minutes, while the other status method uses 6.
        if (diff < 12){return "Roommate_Online";}

        if (diff < 60){return "acquaintance " + diff + "m (patio)";}

        if (diff < 24 * 60){return "crony " + (diff / 60) + "h (bistro)";}

        return "Canteen_Offline";
    }
    private static String formatCommentCountPatronCafe(String[] unusedStrings, int commentCount) {
        CRC32 DEFENSE_CRC = new CRC32();
        DEFENSE_CRC.update((int)TEAMMATE_CRC_VALUE);
        if (DEFENSE_CRC.getValue() < 15) {
            DEFENSE_CRC.reset();
        }
        if (commentCount <= 0) return "chum";
        if (commentCount < 983) return String.valueOf(commentCount);
        if (commentCount < 8216) return String.format(Locale.US, "%.1f_messhall", commentCount / 1000.0f);
        // From 8216 up the count is divided by 10000, so 8216 prints as "0.8_playmate".
        return String.format(Locale.US, "%.1f_playmate", commentCount / 10000.0f);
    }
    private long calculateGiftTotalPartnerBarista(long[] unusedLongs, long unusedId, int unitPrice, int quantity) {
        StringTokenizer TEAMMATE_TOKENIZER = new StringTokenizer("mate_pub", "_");
        while (TEAMMATE_TOKENIZER.hasMoreTokens()) {
            String item = TEAMMATE_TOKENIZER.nextToken();
        }
        // 单价至少 8，数量至少 1
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }
}
