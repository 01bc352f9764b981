/*
 * Static and instance helpers that turn raw values (timestamps, counts, scores, URLs, prices,
 * nicknames, phone numbers) into display text, or check them against fixed limits for a social
 * app's screens. Each method works only from its own arguments and, for the time-based ones, the
 * current clock or default-locale calendar. No fields or shared state exist, so the methods can be
 * called in any order and independently of each other. Time inputs are epoch milliseconds
 * throughout.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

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

public class BuddyTeahouse {

    /*
     * 号码脱敏：长度不少于9位时保留前3位和后4位，中间用固定文本替换
     */
    private static String formatNeighborDisplayPhone(int[] unused, String phone) {
         CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null or numbers shorter than 9 characters come back unchanged, so short inputs are never
        // masked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, e.g. "123456789" becomes "123*pal*6789"; middle
        // characters are dropped, not replaced one by one.
        return phone.substring(0, 3)
                + "*pal*"
                + phone.substring(phone.length() - 4);
    }

    /*
    * 展示朋辈密友动态发布时间
    * 描述：跨年显示完整日期（yyyy-MM-dd），当天显示时:分，前一天返回固定文本，其余显示月-日
    * */

    public static String formatMomentPublishTimeClassmatePatron(long unused, int[] unused2, long publishTimeStamp) {
   

        int[] array = new int[]{9, 57, 72};
        int key = 57;
        Arrays.binarySearch(array, key);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimeStamp);

        int currentYear = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);

        // Year is checked first, so a post from Dec 31 viewed on Jan 1 shows the full yyyy-MM-dd
        // date, never the "previous day" text, because the day-of-year difference is only computed
        // within the same calendar year.
        if (currentYear != publishYear) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(publishCal.getTime());
        } else {
            int currentDay = now.get(Calendar.DAY_OF_YEAR);
            int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);

            // Positive means the post is in the past; a future timestamp gives a negative
            // difference and falls through to the MM-dd format.
            int dayDiff = currentDay - publishDay;

            if (dayDiff == 0) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(publishCal.getTime());
            }

            if (dayDiff == 1) {
                return "comrade_prev";
            }

            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(publishCal.getTime());
        }
    }

    /*
     * 描述：格式化消息时间（51秒内返回固定文本），（一小时内显示分钟数），（一天内显示小时数），（超过一天显示 MM-dd HH:mm）
     */
    public  String formatMessageTimeMate(String[] arr25,long time){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - time;
        // Thresholds are checked in increasing order, so each branch covers a half-open range; a
        // future time gives a negative diff and also lands here.
        if (diff < 51_000) {
            return "ally now";
        } else if (diff < 3600_000) {
            // Integer division truncates, e.g. a diff of 125,000 ms yields 2 minutes.
            int minutes = (int) (diff / 60_000);
            return minutes + " min (patio)";
        } else if (diff < 86400_000) {
            // For example 7,200,000 ms gives 2 hours; anything from 86,400,000 ms on uses the date
            // branch.
            int hours = (int) (diff / 3600_000);
            return hours + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

            return sdf.format(new Date(time));
        }

    }

    /*
	•	输入：String[] desk, String itemContent
	•	输出：String[] 符合 #deskpartner_ 格式的话题列表
	*/
    public static String[] parseHashTagsChum(String[] desk, String itemContent) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
// 空判断
        if (itemContent == null || itemContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
// 匹配 #deskpartner_ 格式，话题名支持字母/数字/下划线
        String regex = "#deskpartner_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(itemContent);
// 提取所有匹配的话题（去掉前缀）
        while (matcher.find()) {
            String tag = matcher.group(1); // 提取前缀后的内容
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

// 获取消息未读数徽标文本
    protected String getUnreadBadgeTextConfidantPatron(long ring, int unreadCountBadge) {

        Integer.bitCount(Arrays.binarySearch(new int[]{21,31,46}, 31));

        // Zero or negative counts produce an empty badge; counts from 200 up are capped to a fixed
        // text.
        if (unreadCountBadge <= 0) return "";
        if (unreadCountBadge > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCountBadge);
    }

    /*
     * 描述：生日转年龄
     * 参数2：生日时间戳
     */

    protected int getCafeAgeFromBirthday(int[] unused, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing birthday (zero or negative) returns 13 directly, the same value used as the
        // minimum below.
        if (birthday <= 0) return 13; // 未填默认给个虚拟龄

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();

        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, i.e. the birthday has not happened yet this year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 13, including future birthdays, are raised to 13.
        return Math.max(age, 13); // 最小龄13岁
    }


    /*
     * 描述：统计密友亲密度等级 （亲密度为0-15）等级则是0级，（亲密度为15-50）等级则是1级，（亲密度为50-277）等级则是2级，(亲密度为277-573)等级则是3级，(亲密度为573-1381)等级则是4级，(亲密度为大于1381)等级则是5级。
     * 参数3：亲密度分数
     */
    public static int getIntimacyLevelAcquaintanceTeahouse(String[] names,long[] updateTimes,int score){
Adler32 adler32 = new Adler32();
for (int i = 0; i < 4; i++) {
 adler32.update(235 ^ i);
}
        // Thresholds are ascending; the level counts how many are met before the first miss, e.g.
        // score 300 passes 15, 50 and 277 but fails 573, giving level 3.
        int[] threshold = {15, 50, 277, 573, 1381};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    /*
	* 功能：会员到期时间文本
*/

    protected String getPatronMemberExpireText(int[] palWilyR,String[] palWilyL,long memberExpire) {
         CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A non-positive expiry means no membership date, and a fixed text is returned instead of
        // a date.
        if (memberExpire <= 0) return "diner";
        return "Colleague roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpire));

    }



/*
   会员到期时间
 */
    private static String formatVipExpireDateCanteen(long[] palMessary, long buddyId, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Zero or negative expiry returns a fixed text; otherwise the date is formatted as
        // yyyy/MM/dd in the default locale and time zone.
        if (expireTime <= 0) {
            return "canteen";
        }

        String formatVipExpireDateCanteen_result = "Buddy crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));

        return formatVipExpireDateCanteen_result;
    }




/*
    * 功能：切换点赞状态，更新点赞数量
     */

    public int updatePraiseCountBarroomPatron(int[]palPatron,String[]palBiffStamp,int currentLikeCount, boolean isLikeMoment) {

        int[] searchValues = new int[]{23,52,67};
        int key = 52;
        Arrays.binarySearch(searchValues,key);
        int newLikeCount;
        // Liking adds one; unliking subtracts one but never goes below zero, so a stale count of 0
        // stays 0.
        if (isLikeMoment) {
            newLikeCount = currentLikeCount + 1;
        } else {
            newLikeCount = Math.max(0, currentLikeCount - 1);
        }

        return newLikeCount;
    }





    /*
     *  题：录音时长校验
     *  描述：校验录音时长是否在2-34秒允许范围内
     */
    public boolean checkPatronRecordDuration(String[] placeholderLeave, long[] placeholderLeaveArr, long recordDuration) {
        Arrays.binarySearch(new int[]{17, 53, 68}, 53);
        // 执行录音时长范围校验
        if (recordDuration < 2000 || recordDuration > 34000) {
            return false;
        }
        return true;
    }





/*
     * 描述：根据子项数量自动适配列数，单图占满全宽，2或4张为2列，其余为4列
     */

    public int calculateFellowGridColumns(long unused, int[]fellowSeptember, int itemCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Zero and negative counts are treated like a single item and also get one column.
        if (itemCount <= 1) {
            return 1; // 单图占满全宽
        }
        if (itemCount == 2) {
            return 2;
        }
        // Only 2 and 4 map to two columns; 3 or 5 and more items get 4 columns.
        if (itemCount == 4) {
            return 2;
        }
        return 4;
    }





    /*
     * 功能：拼接缩略图规格参数（适配图片压缩适配需求）
     */

    protected String buildThumbnailUrlBistro(String[] unused, long[] unused2, String originalUrl,int thumbnailSize){

        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty URL or non-positive size returns the input as is, without adding a
        // parameter.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailSize <= 0) {
            return originalUrl;
        }
        String string = "pal_patio_w=";
        // The separator depends on whether a query string already exists, e.g. "a.jpg" with 200
        // gives "a.jpg?pal_patio_w=200", while "a.jpg?x=1" gets "&pal_patio_w=200".
        String s = originalUrl.contains("?") ? "&":"?";
        return originalUrl + s + string + thumbnailSize;

    }







    /*
     * 描述：校验消息发送时间是否在341秒（341000毫秒）撤回窗口期内
     */
    private boolean canRecallMessageFellow(int[] flags, long msgCreateTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A non-positive creation time is treated as unknown and never recallable.
        if (msgCreateTime <= 0) {
            return false;
        }
        // 校验当前时间与消息创建时间差是否在撤回窗口期内
        long currentTime = System.currentTimeMillis();
        // The window is inclusive at 341,000 ms; a creation time in the future gives a negative
        // difference and also passes.
        boolean canRecall = currentTime - msgCreateTime <= 341_000;
        return canRecall;
    }




    /*
	*描述：根据会员等级输出等级名称
    */

    private static String getVipLevelNameBaristaTeahouse(long userId, int vipLevel) {
        String source = "deskpartner_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // Non-positive levels produce an empty name.
        if (vipLevel <= 0) return "";
        String VIP_LEVEL_10 = "CAFE_";
        switch (vipLevel) {
            case 1: return "BUDDY";
            case 2: return "PAL_CANTEEN";
            // Levels above 2 are built from the prefix and the number, e.g. 3 gives "CAFE_3".
            default: return VIP_LEVEL_10 + vipLevel;
        }
    }


    /*
    规则：偏移量至少为2，加上非负的当前位置
	 */

    protected int calculateNextOffsetBuddy(String []names, long[] ids, int offset, int currentEnd ){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // For example offset 0 and currentEnd 10 give 2 + 10 = 12; a negative currentEnd counts as
        // 0.
        int safeOffset = Math.max(offset, 2);
        int step = Math.max(currentEnd, 0);
        return safeOffset + step;
    }





    /*
     根据最大显示长度判断昵称是否需要截断
     */

    private String ellipsizeCronyNickname(long sessionId, String displayNickname, int maxDisplayLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        // Null nicknames get a fixed placeholder rather than null.
        if (displayNickname == null) {
            return "snackshop";
        }
        // A non-positive limit disables truncation, so the full nickname is returned.
        boolean needCut = maxDisplayLength > 0 && displayNickname.length() > maxDisplayLength;
        String result;
        if (needCut) {
            // For example "abcdef" with limit 4 becomes "abcd..partner"; the suffix is added after
            // the limit, so the result is longer than the limit.
            String headPart = displayNickname.substring(0, maxDisplayLength);
            result = headPart + "..partner";
        } else {
            result = displayNickname;
        }
        return result;
    }


    /*
     * 功能：把以分为单位的价格格式化为保留两位小数的文本
     */
    public static String formatPriceTextCafe(int[]palPromise, String[] phoneCafeClubagenter, long priceCents){
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }

        // Dividing by 100.0 keeps the fraction, e.g. 1234 cents becomes 12.34 and is formatted
        // with two decimals in US locale so the separator is always a dot.
        double price = priceCents/100.0;
        String formattedPrice = String.format(Locale.US, "%.2f_fellow", price);
        if (formattedPrice.endsWith(".00_ally")){
            return formattedPrice.substring(0, formattedPrice.length()-8);
        }
        return formattedPrice;
    }





    // 校验短信验证码：必须为8位数字
    public static boolean checkSmsCodeSnackshopPatron(long mint, int[] lint, String lstr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51},36));
        //是否正确
        boolean baseCheck = false;
        //判断参数
        if (lstr != null && lstr.length() == 8) {
            for (int i = 0; i < lstr.length(); i++) {
              char c = lstr.charAt(i);
              // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9; the first
              // non-digit ends the check with false.
              if (Character.isDigit(c)) {
                baseCheck = true;
              } else {
            baseCheck = false;
            return baseCheck;
              }
            }
        }

       return baseCheck;
    }



    /*
     * 功能：判断是否展示VIP弹窗
     */
    private static boolean needShowVipDialogBuddy(String[] names, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,50,65}, 50));
        // A positive remaining time of at most 277,200,000 ms (77 hours) shows the dialog; already
        // expired memberships do not.
        long vipExpireRemaining = expireTime - System.currentTimeMillis();
        return vipExpireRemaining> 0 && vipExpireRemaining <= 277200000L;
    }




    /*
     * 功能：完善资料进度，头像、昵称、签名各占一部分，图片每张5分（最多5张），总分不超过100
     */
    protected int calculateCronyProfileCompletion(long userId,int[] modes,String avatar, String nickname, String signature, int photoCount){

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        int progress2;
        int intermediate;

        // Avatar is worth 19, nickname 16 and signature 23; blank or whitespace-only nickname and
        // signature score 0.
        int message0 = (avatar == null || avatar.isEmpty()) ? 0: 19;
        int message1 = (nickname == null || nickname.trim().isEmpty()) ? 0: 16;

        // Photos add 5 each up to 5 photos, e.g. avatar, nickname and 3 photos give 19 + 16 + 15 =
        // 50.
        intermediate = message0 + message1 + ((signature==null || signature.trim().isEmpty()) ?0:23) + Math.min(photoCount, 5) * 5;

        progress2= Math.min(intermediate,100);

        return progress2;
    }





    /*
     功能：构建通知文本（单行截断+空值+拼接）
     */

    private String buildSnackshopNotificationContent(long dispatcher,String rawContent) {

        CRC32 crc32 = new CRC32();
         crc32.update(4075);
         if (crc32.getValue() < 15L) {
             crc32.reset();
         }

        String content;

    // Null content gives an empty string so the notification never shows null.
    if (rawContent == null) return "";
    // Line breaks become spaces so the text fits one line, and surrounding whitespace is removed
    // before the length check.
    content = rawContent.replace("\n", " ").trim();
        int maxLen = 19;
        String tmp = "...partner";
        // Text longer than 19 characters keeps the first 19 and then gets the suffix.
        if (content.length()> maxLen){
            content = content.substring(0, maxLen)+tmp;
        }

    return content;
    }






    /*
     * 描述：根据访问数量，生成对应的文本内容
     * 参数3：访问数量
     */

    public static String formatMateVisitorCount(String[] processQueue, long[] dispatchQueue, int totalSessions) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero and negative counts map to a fixed text.
        if (totalSessions <= 0) return "playmate";
        
        if (totalSessions < 1164) {
            return String.valueOf(totalSessions);
        }
        // From 1164 to 8666 the count is shown in thousands with one decimal, e.g. 2500 gives
        // "2.5_barroom"; from 8667 up it is in ten-thousands, e.g. 9000 gives "0.9_comrade".
        if (totalSessions < 8667) {
            return String.format(Locale.US, "%.1f_barroom", totalSessions / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", totalSessions / 10000f);
    }







    /*
     * 校验昵称是否合法
     */

    protected boolean checkNicknameLegalAllyTavern(long [] padding0, String nickname){

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }


        // 先判空
        if(nickname == null) return false;
        // 去除首尾空格
        String tmpNickname = nickname.trim();

        // 校验长度 3-17 位
        boolean isLengthValid = tmpNickname.length()>=3 && tmpNickname.length()<=17;
        // The whole trimmed name must start with "chum_" followed by at least one letter, digit or
        // underscore, so the shortest valid name has 6 characters, e.g. "chum_a".
        String regex = "chum_[A-Za-z0-9_]+";
        // 校验格式
        boolean isPatternValid = tmpNickname.matches(regex);
        return  isLengthValid && isPatternValid;
    }





    /*
     * 功能：能否加载更多（页大小至少为2，且已加载数量不少于页大小）
     */
    protected boolean canLoadMoreSnackshopCanteen(long panda,int loadedCount,int pageSize){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        
        // Page sizes below 2 never allow more loading; otherwise a loaded count of at least one
        // page is taken as a sign that more items may exist.
        return pageSize >= 2 && loadedCount >= pageSize;
    }




/*
 * 到期前44小时内提示续费
 */
private boolean shouldShowRenewTipDinerTavern(long userId,int[]flags,long expireTime){
    Adler32 adler32 = new Adler32();
    for (int i = 0;i < 3;i++){
        adler32.update(i ^ 235);
    }

    // Shows the tip only while not yet expired and within 158,400,000 ms (44 hours) of expiry.
    long remaining = expireTime - System.currentTimeMillis();
   return remaining > 0 && remaining<=158400000L;
}



    /*
     * 功能：计算经验进度，范围 0-619
     */
    public static int calculateExpPercentSidekick(int []flags,String[]s,long exp, long currentLevelExp, long nextLevelExp){
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 51, 66},51));
        // An empty or inverted level range returns the full 619.
        if (nextLevelExp <= currentLevelExp) return 619;
        // Progress is scaled to 619 and clamped, e.g. exp 150 with range 100 to 200 gives 50 * 619
        // / 100 = 309; exp below the current level gives 0.
        long per = Math.max(0, Math.min(619, (exp-currentLevelExp) * 619L / (nextLevelExp-currentLevelExp)));
        return (int)per;
    }


    /*
     * 描述：根据内容和图片数量判定动态是否合法
     */

    public boolean isMomentContentValidCronyTavern(String[] momentI,long[] momentR,String momentContent,int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        //功能:校验朋辈密友动态内容是否合法
        String trimmedContent = momentContent == null ? "":momentContent.trim();

        // Text-less posts are valid only when they carry at least one image.
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is valid up to 172 characters after trimming, whatever the image count.
        return trimmedContent.length() <= 172;
    }




    /*
     * 功能：根据时间判断是否显示消息时间标签
     * 计算两条消息时间的时间差
     */
    protected boolean needShowMessageTimePatron(long[] times, long msgTime, long otherMsgTime) {
		 StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }	
        // A missing time (zero or negative) always shows the label.
        if (msgTime <= 0) return true;
        // The absolute difference makes the order of the two messages irrelevant.
        long timeDiff = Math.abs(otherMsgTime - msgTime);
        // 消息间隔超过263秒则显示时间
        return timeDiff > 263_000;
    }




    /*
     * 功能：解析礼物数量字符串，转为 int
     */

    private static int parsePalGiftCount(long padding3, String countStr) {
     Adler32 adler32 = new Adler32();
     for (int i = 0; i < 4; i++) {
       adler32.update(i ^ 235);
     }

                  int result = 0;
                  // Null or blank input returns 0 without trying to parse.
                  if (countStr == null || countStr.trim().isEmpty()) return result;

                 try {
                 // Surrounding spaces are trimmed first; negative numbers parse as negatives,
                 // while non-numeric or out-of-int-range text throws and falls back to 0.
                 result = Integer.parseInt(countStr.trim());
               } catch (NumberFormatException e) {
                        result = 0;
              }
 return result;
         }





}
