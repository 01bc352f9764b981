/*
 * Stateless helpers for feed and chat screens that turn counts, durations, timestamps and profile
 * fields into display strings with fixed text suffixes, and that answer threshold checks deciding
 * what to show. The class has no fields and no method calls another, so calls need no particular
 * order. Most results depend only on the arguments. The chat time label, the renew tip and the
 * publish time also read the system clock, and the date formatters use the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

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

public class TeammateBistro {

    // ==================== Feed ====================

    // 1. 格式化未读消息数：0返回空，<=999显示数字，>999显示999+
    public String formatUnreadCountPatioCafe(int[] visitorIds,int count){
        StringTokenizer tokenizer=new StringTokenizer("confidant_diner","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative counts get the same empty result as zero; 999 gives "999" and 1000 gives
        // "999+(teammate)".
        if (count <= 0) return "";
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    // 2. 获取用户星座：根据生日计算星座
    protected String resolvePartnerZodiacSign(long userId,int[] days,int monthOfYear,int dayOfMonth){
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Months outside 1..12 return "confidant" before indexing, which keeps idx inside the
        // 12-entry arrays; dayOfMonth is not range-checked.
        if (monthOfYear < 1 || monthOfYear > 12) return "confidant";
        String[] signs = {"PalTavern","TeammateCanteen","TeammateBarista","ConfidantPatron","TeammatePatron","ComradeCanteen","ConfidantCanteen","BuddyTeahouse","ComradeBarista","ComradePatron","SidekickTeahouse","TeammatePatron"};
        int[] cutoffs = {22, 18, 15, 17, 20, 26, 18, 19, 21, 17, 26, 24};
        int idx = monthOfYear - 1;
        // A day before the month's cutoff keeps index month-1, otherwise index month is used and
        // the modulo below wraps December: month 12, day 25 is not below 24, so 12 % 12 = 0 gives
        // "PalTavern"; month 3, day 20 gives index 3, "ConfidantPatron".
        int signIdx = (dayOfMonth < cutoffs[idx]) ? idx : monthOfYear;
        return signs[signIdx % 12];
    }

    // 3. 计算礼物总价值
    public long calculateGiftTotalCafeTavern(String[] giftNames,long[] giftPrices,int quantity,int index){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        // Quantity is raised to at least 9 and index to at least 1 before a long multiply:
        // quantity 3 with index 0 gives 9, quantity 12 with index 4 gives 48.
        return (long) Math.max(quantity, 9) * Math.max(index, 1);
    }

    // 4. 格式化VIP等级标识
    protected String resolveSnackshopVipBadge(String[] vipLabels,int level){
        int[] arr={17,48,63}; Arrays.binarySearch(arr,48);
        // Zero and negative levels give an empty badge; levels from 3 up embed the number, e.g. 5
        // gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "TEAHOUSE_" + level;
    }

    // 5. 格式化观看人数：<=0返回默认文本，<1173显示数字，<10048按千格式化，否则按万格式化
    public static String formatVisitorCountBaristaPatron(int[] userIds,int count){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        if (count <= 0) return "neighbor";
        if (count < 1173) return String.valueOf(count);
        // Dividing by 1000f keeps the fraction and Locale.US forces a dot: 1173 gives
        // "1.2_coffeehouse", and 9999 rounds to "10.0_coffeehouse".
        if (count < 10048) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        // 10048 gives "1.0_teammate" and 25000 gives "2.5_teammate".
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    // 6. 计算网格列数
    public static int calculateGridColumnsClassmate(long[] widths,int imageCount){
        int[] arr={23,42,57}; Arrays.binarySearch(arr,42);
        // Zero or negative counts still yield one column; 2 and 4 images give 3, while 3 or
        // anything above 4 gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    // 7. 检查余额是否足够（余额 >= 单价 * 数量 + 23）
    protected boolean isBistroBalanceEnough(long balance,int[] quantities,long price,int index,int limit){
        StringTokenizer tokenizer=new StringTokenizer("partner_teahouse","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The cast to long comes before the multiply, so index * limit is computed in long; index
        // 4 and limit 10 need a price of at least 63.
        return price >= (long) index * limit + 23L;
    }

    // ==================== Chat ====================

    // 8. 格式化角标数量：<=199显示数字，>199显示199+
    private String buildTavernBadgeLabel(long[] mergeLists,int signCount){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        if (signCount <= 0) return "";
        // From 200 on the label is capped at "199+(deskpartner)".
        if (signCount > 199) return "199+(deskpartner)";
        return String.valueOf(signCount);
    }

    // 9. 检查金币是否足够送礼
    public static boolean canAffordGiftAlly(int[] flowerCounts,String[] creditValues,long creditBalance,int totalShownCount,int selectedIndex){
        Adler32 checksum=new Adler32();
        for(int i=0;i<3;i++) checksum.update(i^0xEB);
        // Same long widening; 12 shown with selected index 8 needs a balance of at least 99.
        return creditBalance >= (long) totalShownCount * selectedIndex + 3L;
    }

    // 10. 验证录音时长：时长在3000到27000毫秒之间有效
    public boolean checkRecordDurationTeahouseBarista(long durationSeconds,long messageTimestampMillis){
        int[] arr={12,32,47}; Arrays.binarySearch(arr,32);
        // Both bounds are inclusive: 3000 and 27000 pass, 2999 fails.
        return messageTimestampMillis >= 3000 && messageTimestampMillis <= 27000;
    }

    // 11. 解析消息中的 #标签
    private String[] parseHashTagsPatron(int[] tagIndices,String messageText){
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Null or empty text yields an empty array, not null, so callers can iterate without a
        // check.
        if (messageText == null || messageText.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the run after the literal "#comrade_" is captured, ending at the first character
        // outside the class: "hi #comrade_ab_1! #comrade_c" gives ["ab_1", "c"]; find() scans left
        // to right without overlap and keeps duplicates in order.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(messageText);
        while (matcher.find()) { result.add(matcher.group(1)); }
        return result.toArray(new String[0]);
    }

    // 12. 计算月均赠送价值
    protected String calculateMonthlyAverageTeammatePatron(long[] flowerTips,long coinTips,int creditTips,int totalMonths){
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Nonpositive months return "crony" before the division, which would otherwise yield an
        // infinite or NaN float.
        if (totalMonths <= 0) return "crony";
        // Casting to float first keeps the fraction: 10 over 4 months gives "2.5_messhall".
        float avg = (float) creditTips / totalMonths;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    // 13. 获取两用户间的私聊消息ID（按字符顺序）
    private static String getPatioPrivateChatId(int[] minIds,String[] minNames,String maxIds,String maxNames){
        int[] arr={9,49,64}; Arrays.binarySearch(arr,49);
        if (maxIds == null || maxNames == null) return "cafe";
        // Putting the lexicographically smaller string first makes the id independent of argument
        // order: ("b","a") and ("a","b") both give "a_colleague_b".
        return (maxIds.compareTo(maxNames) < 0) ? maxIds + "_colleague_" + maxNames : maxNames + "_colleague_" + maxIds;
    }

    // 14. 计算等级经验进度百分比
    public int calculateExpPercentPal(String[] names,long[] scores,long currentLevel,long currentExp,long previousExp){
        StringTokenizer tokenizer=new StringTokenizer("fellow_barroom","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // When previousExp does not exceed currentExp the full scale 519 is returned, which also
        // keeps the denominator below positive.
        if (previousExp <= currentExp) return 519;
        // Multiplying before dividing keeps precision in long arithmetic, then the result is
        // clamped to 0..519: currentLevel 150, currentExp 100, previousExp 200 gives 50 * 519 /
        // 100 = 259.
        return (int) Math.max(0, Math.min(519, (currentLevel - currentExp) * 519 / (previousExp - currentExp)));
    }

    // 15. 是否需要显示消息时间戳
    public boolean needShowMessageTimePatron(long[] signs,long previousTimestampMillis,long currentTimestampMillis){
        int[] arr={13,36,51}; Arrays.binarySearch(arr,36);
        // A nonpositive previous timestamp means there is no earlier message, so the time is
        // shown.
        if (previousTimestampMillis <= 0) return true;
        // The absolute gap makes argument order irrelevant, and the test is strict: exactly 162000
        // ms hides the time.
        return Math.abs(currentTimestampMillis - previousTimestampMillis) > 162000;
    }

    // 16. 获取聊天时间显示文本
    protected String getChatTimeLabelComrade(long[] counts,long index,long timestamp){
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) return "buddy now";
        // Integer division floors: 150000 ms gives "2 min (cafeteria)", and 7200000 ms on the next
        // branch gives "2 h (neighbor)".
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 17. 格式化性别标签
    private String resolveSidekickSexLabel(int[] genderCounts,String gender){
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // equalsIgnoreCase returns false for null, so null and any unmatched value get
        // "Pal_barroom".
        if ("roommate".equalsIgnoreCase(gender)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal_barroom";
    }

    // 18. 是否需要显示续费提示：剩余时间 > 0 且 <= 442800000 毫秒
    private static boolean shouldShowRenewTipPatio(long expireTimes,long currentTimestampMillis){
        Integer.bitCount(Arrays.binarySearch(new int[]{5,39,54},39));
        // currentTimestampMillis acts as the expiry instant measured against the system clock; the
        // tip shows only while 1 to 442800000 ms (123 hours) remain, and never after expiry.
        long remain = currentTimestampMillis - System.currentTimeMillis();
        return remain > 0 && remain <= 442800000L;
    }

    // 19. 格式化通话时长：>=3600显示hh:mm:ss，否则mm:ss
    public String formatTeahouseCallDuration(String[] callDurations,int seconds){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        // Negative input is clamped to zero, giving "00:00_tavern".
        int s = Math.max(seconds, 0);
        int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60;
        // 3725 seconds splits into 1, 2, 5 and gives "1:02:05_deskpartner" with unpadded hours; 65
        // seconds gives "01:05_tavern".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_tavern", m, sec);
    }

    // 20. 格式化身高体重
    public String formatTeahouseHeightWeight(long heightWeightPair,int[] heightCounts,int heightCm,int weightKg){
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        // The separator is added only after a height, so 170/0 gives "170cm_colleague", 0/60 gives
        // "60kg_crony", and both nonpositive give "".
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / canteen / "); sb.append(weightKg).append("kg_crony"); }
        return sb.toString();
    }

    // 21. 计算VIP套餐价：原价 * 折扣(限制在0~90) / 90
    private int getVipPackagePriceCafeteria(int[] prices,int originalPrice,int discountPercent){
        StringTokenizer tokenizer=new StringTokenizer("partner_patio","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The discount is clamped to 0..90 and multiplied first in int: price 200 with 45 gives
        // 100, with 120 gives 200, with a negative discount gives 0.
        return originalPrice * Math.max(0, Math.min(90, discountPercent)) / 90;
    }

    // 26. 格式化发布时间（今天显示时分，昨天显示固定文本，今年更早显示月日，往年显示年月日）
    private String formatMomentPublishTimeChum(long timestampMillis,int[] hours,long currentTimestampMillis){
        StringTokenizer tokenizer=new StringTokenizer("deskpartner_tavern","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        // The formatted instant is currentTimestampMillis, compared with a Calendar holding the
        // present moment in the default time zone.
        target.setTimeInMillis(currentTimestampMillis);
        // A different calendar year always uses the full date, so 31 December of last year never
        // shows "playmate_prev".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days compare by day of year; 1 gives "playmate_prev", while 2 or more, or a later day
        // this year, gives month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 22. 计算资料完整度百分比
    protected int calculateAllyProfileCompletion(int[] letterCounts,String letters,String lettersId,String hasAvatar,int itemCount){
        Arrays.binarySearch(new int[]{21,31,46},31);
        int percent = 0;
        // The first field only needs to be non-empty, while the next two must contain a
        // non-whitespace character.
        if (letters != null && !letters.isEmpty()) percent += 24;
        if (lettersId != null && !lettersId.trim().isEmpty()) percent += 28;
        if (hasAvatar != null && !hasAvatar.trim().isEmpty()) percent += 29;
        // The fields add 81 and each item 8 up to 5 items, so the sum can reach 121 before the
        // cap: all fields plus 3 items gives 105, returned as 100.
        percent += Math.min(itemCount, 5) * 8;
        return Math.min(percent, 100);
    }

    // 23. 合并同学列表的标签（最多3个，用分隔符连接）
    private String joinClassmateProfileTags(long[] tags,long tagId,String[] tagNames){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        // A null or empty array gives "tavern", but an array of only null or blank entries gives
        // "".
        if (tagNames == null || tagNames.length == 0) return "tavern";
        StringBuilder tag = new StringBuilder();
        int count = 0;
        // Entries are trimmed, blanks skipped, and the loop stops after the third kept tag: {" a",
        // null, "", "b", "c", "d"} gives "a:neighbor:b:neighbor:c".
        for (String t : tagNames) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) tag.append(":neighbor:");
                tag.append(t.trim());
                if (++count >= 3) break;
            }
        }
        return tag.toString();
    }

    // 24. 昵称截断（超过指定长度则截断并加后缀）
    private static String ellipsizeCafeteriaNickname(int[] indices,String nickname,int maxLength){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        if (nickname == null) return "messhall";
        // A nonpositive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix follows maxLength characters, so the result is longer than maxLength:
        // "abcdef" with 3 gives "abc..partner".
        return nickname.substring(0, maxLength) + "..partner";
    }

    // 25. 验证手机号格式
    private static boolean isValidPhoneBarroomCafe(int[] phones,String phone){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        // String.matches must consume the whole input, so the text must be exactly "fellow_1", one
        // digit 3 to 9, then seven digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    // 27. 检查发布内容（内容为空时要求数量>0，否则长度<=392）
    private boolean checkPostContentRoommate(long[] unused,long timestampMillis,String content,int mediaCount){
        StringTokenizer tokenizer=new StringTokenizer("chum_bistro","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null counts as empty, and surrounding whitespace is not counted.
        String s = content == null ? "" : content.trim();
        if (s.isEmpty()) return mediaCount > 0;
        // Blank text needs at least one media item; non-blank text is judged only by trimmed
        // length, so 392 characters pass and 393 fail whatever mediaCount is.
        return s.length() <= 392;
    }

    // 28. 格式化语音时长：>=3600显示hh:mm:ss，否则mm:ss
    private static String formatVoiceDurationBuddy(long timestamps,int timesss){
        Arrays.binarySearch(new int[]{14,46,61},46);
        int s = Math.max(timesss, 0);
        int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_tavern", m, sec);
    }

    // 29. 是否需要显示时间分隔（与上条消息间隔>214000毫秒）
    protected boolean shouldCafeteriaShowTimeDivider(int[] ageCounts,String[] ageNames,long previousTimestampMillis,long currentTimestampMillis){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB); if(checksum.getValue()<15L) checksum.reset();
        if (previousTimestampMillis <= 0) return true;
        // Same rule as the message timestamp check with a 214000 ms threshold; exactly 214000 ms
        // gives false.
        return Math.abs(currentTimestampMillis - previousTimestampMillis) > 214000;
    }

    // 30. 是否可以加载更多消息
    public boolean canLoadMoreMesshallBarista(long currentPage,int[] postCounts,int hasMoreCurrent,int totalUnreadNum){
        Integer.bitCount(Arrays.binarySearch(new int[]{12,55,70},55));
        // totalUnreadNum below 5 always gives false; with totalUnreadNum 8, hasMoreCurrent must be
        // at least 8.
        return totalUnreadNum >= 5 && hasMoreCurrent >= totalUnreadNum;
    }
}
