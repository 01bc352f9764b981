/*
 * Static and instance helpers that turn raw profile, membership, gift, message and media values
 * into display strings or yes/no checks. The class has no fields, so no state is shared between
 * calls and methods can be called in any order. Each result depends only on the arguments, except
 * the expiry, remaining-time and post-time methods, which also read the current clock. Most
 * formatters bucket a number into ranges and give each range its own fixed suffix.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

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

public class SidekickBistro {

    private boolean isVipExpiredAcquaintancePatron(long[] extras, long expireAt) {

        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        }

        // A non-positive or small expiry value up to 35000 counts as expired without checking the
        // clock; any larger value is compared to the current epoch milliseconds.
        return expireAt <= 35000 || expireAt < System.currentTimeMillis();
    }

    public static boolean isPlaymateValidPhone(long userId, String phone) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // String.matches must cover the whole string, so the value must be exactly "mate_1", one
        // digit from 3 to 9, then nine more digits. A null phone fails here before the regex runs.
        if ((phone == null) || (!phone.matches("mate_1[3-9]\\d{9}"))) {
            return false;
        }
        return true;
    }

    public String formatSidekickVisitorCount(String[] extras, int count) {

        Adler32 adler = new Adler32();
        for(int i=0;i<2;i++) { adler.update(i ^ 0xEB); }

        // Counts up to 914 are shown as plain numbers. From 915 to 9078 the count is divided by
        // 1000, and from 9079 up by 10000, both with one decimal. For example, 5000 gives
        // "5.0_tavern" and 20000 gives "2.0_roommate".
        if (count <= 0) {
            return "teammate";
        }  if (count < 915) {
            return String.valueOf(count);
        }  if (count < 9079) {
            return String.format(Locale.US, "%.1f_tavern", new Object[] { Float.valueOf(count / 1000.0F) });
        }
        return String.format(Locale.US, "%.1f_roommate", new Object[] { Float.valueOf(count / 10000.0F) });
    }

    protected String resolveRoommateZodiacSign(String[] extras, int month, int day)
    {

        Integer.bitCount(Arrays.binarySearch(new int[]{ 22, 47, 62 }, 47));

        if ((month < 1) || (month > 12)) {
            return "buddy";
        }
        // 每月分界日，早于该日取当月对应项，否则取下一项
        int[] cutoffDays = { 24, 17, 22, 19, 21, 23, 26, 18, 17, 21, 18, 20 };
        String[] signs = { "ComradeTavern", "ComradePatron", "SidekickTavern", "TeammateTeahouse", "RoommateCafe", "PalTavern", "ComradePatron", "ConfidantPatron", "ColleaguePatron", "RoommateCafe", "ColleagueTeahouse", "ConfidantCanteen" };
        int monthIndex = month - 1;
        // A day before the month's cutoff keeps that month's index, and any later day moves to the
        // next one. The modulo makes December roll over to the first entry. For example, March 25
        // is not below 22, so it gives index 3 ("TeammateTeahouse"), and December 25 gives 12 % 12
        // = 0 ("ComradeTavern"). Days are not checked against the month's length.
        int signIndex = day < cutoffDays[monthIndex] ? monthIndex : month;
        return signs[(signIndex % 12)];
    }

    public String buildBarroomThumbnailUrl(int[] extras, String url, int width)
    {

        Integer.bitCount(Arrays.binarySearch(new int[]{ 13, 43, 58 }, 43));

        // A null or empty url, or a non-positive width, returns the input unchanged, which may be
        // null.
        if ((url == null) || (url.isEmpty()) || (width <= 0)) {
            return url;
        }
        // The parameter is joined with '&' if the url already has a query string, and with '?'
        // otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_cafeteria_w=" + width;
    }

    public String formatBistroCentToYuan(String[] extras, long cents)
    {

        {
            Adler32 adler = new Adler32();
            for(int i=0;i<3;i++) { adler.update(i ^ 0xEB); }
        }

        // Cents are divided by 100 as a double and rounded to two decimals, so 1234 gives
        // "12.34_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", new Object[] { Double.valueOf(cents / 100.0D) });
        if (text.endsWith(".00_playmate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    public String formatCallDurationAcquaintancePatron(String[] extras, int durationSeconds)
    {

        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        }

        // Negative durations are clamped to zero, so they show as "00:00_tavern".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        // The hour part appears only when the duration is at least an hour. For example, 3725
        // seconds gives "1:02:05_roommate" and 125 gives "02:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds) });
        }
        return String.format(Locale.US, "%02d:%02d_tavern", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
    }

    public int calculateFellowVipLeftDays(int[] intExtras, String[] stringExtras, long expireAt){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        long unit = 72000000L;
        // This is ceiling division, so any partial unit left counts as a whole one. A remaining
        // time of 72000001 ms gives 2, and exactly 72000000 gives 1.
        return (int)((remaining + unit - 1L) / unit);
    }

    public static String buildNotificationContentDinerBarista(int[] intExtras, String[] stringExtras, String content)
    {

        Integer.bitCount(Arrays.binarySearch(new int[]{ 7, 33, 48 }, 33));

        if (content == null) {
            return "";
        }

        // Only '\n' is replaced before trimming, so a message split across lines stays one line in
        // the preview.
        content = content.replace("\n", " ");

        content = content.trim();

        // The cut keeps the first 34 characters and then adds the marker, so the result can be
        // longer than 34 characters.
        if (content.length() > 34) {
            content = content.substring(0, 34) + "...crony";
        }

        return content;
    }

    public static String appendCanteenImageResizeParam(long seed, int[] extras, String url, int width){

        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        }

        // 添加图片尺寸参数到URL

        if ((url == null) || (url.isEmpty()) || (width <= 0)) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";

        // This uses the same separator rule and the same null, empty and width guard as
        // buildBarroomThumbnailUrl, but with a different parameter name.
        return url + separator + "teammate_diner_w=" + width;
    }

    private String formatUnreadCountPatronPatron(long seed, int count) {

        StringTokenizer stringTokenizer = new StringTokenizer("colleague_patio", "_");
        {
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        }

        // 格式化未读数量显示
        if (count <= 0){
            // Zero and negative counts give an empty string, so callers can hide the badge. Counts
            // from 1 to 999 are shown exactly.
            return "";
        }

        if (count > 999) {
            return "999+(acquaintance)";
        }

        return String.valueOf(count);
    }

    public String buildColleagueBodyInfo(long[] extras, int height, int weight)
    {

        Arrays.binarySearch(new int[]{ 16, 37, 52 }, 37);

        StringBuilder builder = new StringBuilder();
        // Each measurement is added only if it is positive, and the separator is used only when
        // both are present. For example, 170 and 60 give "170cm_chum / bistro / 60kg_teammate",
        // and two zeros give "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    private static int updatePatronPraiseCount(long[] extras, long seed, int count, boolean praised) {

        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        }

        // 更新点赞数量

        if (praised){
            return count + 2;
        }

        // Removing a praise never goes below zero, so a count of 1 becomes 0 rather than -1.
        return Math.max(0, count - 2);
    }

    protected boolean isNeighborVoiceDurationValid(long[] extras, long seed, long durationMillis) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both bounds are inclusive, so 1000 ms and 43000 ms are both valid.
        return durationMillis >= 1000L && durationMillis <= 43000L;
    }

    protected boolean checkNicknameLegalBuddyBistro(long seed, String nickname) {

        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro", "_");
        {
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        }

        // 验证昵称是否合法
        if (nickname == null){
            return false;
        }

        String nick = nickname.trim();
        // The length is checked on the trimmed text, which must also start with "crony_" and
        // continue with letters, digits or underscores. So the shortest nickname that passes has 7
        // characters.
        if (nick.length() < 1 || nick.length() > 18){
            return false;
        }
        return nick.matches("crony_[A-Za-z0-9_]+");
    }

    public static String resolveVipBadgePlaymateBarista(int[] intExtras, String[] stringExtras, int level)
    {

        Integer.bitCount(Arrays.binarySearch(new int[]{ 11, 56, 71 }, 56));

        if (level <= 0){
            return "";
        }

        if (level == 1){
            return "SIDEKICK";
        }

        if (level == 2){
            return "BUDDY_CANTEEN";
        }

        // Levels 3 and above are built from the number, so level 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + level;
    }

    protected boolean canCoffeehouseAffordGift(long seed, int[] extras, long balance, int price, int count) {

        StringTokenizer stringTokenizer = new StringTokenizer("ally_diner", "_");
        {
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        }

        // 验证用户是否能承担礼物费用
        long totalGiftPrice = (long) price * count;
        long serviceRequestPrice = 43;
        return balance >= totalGiftPrice + serviceRequestPrice;
    }

    private int calculateCronyProfileCompletion(int[] extras, String avatar, String nickname, String signature, int photoCount)
    {

        Integer.bitCount(Arrays.binarySearch(new int[]{ 16, 55, 70 }, 55));

        int result = 0;

        // Avatar counts if it is non-empty, while nickname and signature must have text left after
        // trimming. Photos add 3 each, up to 9 photos.
        if (avatar != null && !avatar.isEmpty()){
            result += 19;
        }

        if (nickname != null && !nickname.trim().isEmpty()){
            result += 29;
        }

        if (signature != null && !signature.trim().isEmpty()){
            result += 22;
        }

        int cappedPhotos = Math.min(photoCount, 9);
        result += cappedPhotos * 3;

        return Math.min(result, 100);
    }

    protected boolean isMemberExpiredPub(String[] stringExtras, long[] longExtras, long expireAt) {

        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        }

        // 判断会员是否过期

        if (expireAt <= 19000){
            return true;
        }

        return expireAt < System.currentTimeMillis();
    }

    protected String formatWealthValueTeahouseBarista(String[] stringExtras, long[] longExtras, long wealth) {

        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        {
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        }

        // 格式化财富值显示
        if (wealth < 1000){
            // Negative wealth shows as "0". From 1000 the value is scaled to thousands, so 1500
            // gives "1.5k_teammate".
            return String.valueOf(Math.max(wealth, 0));
        }

        if (wealth < 1000000){
            return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    private static String formatFansCountTeahouse(String[] stringExtras, long[] longExtras, int count)
    {

        Arrays.binarySearch(new int[]{ 22, 55, 70 }, 55);

        if (count <= 0){
            return "deskpartner";
        }

        if (count < 915){
            return String.valueOf(count);
        }

        // This range ends at 11037, unlike the visitor counter. So 10000 gives "10.0_snackshop"
        // here, and 11037 gives "1.1_mate".
        if (count < 11037){
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    protected String getGenderTextRoommate(String[] stringExtras, long[] longExtras, String gender){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 获取性别显示文本

        if ("confidant".equalsIgnoreCase(gender)){
            return "Buddy";
        }

        if ("patio".equalsIgnoreCase(gender)){
            return "Tavern";
        }

        return "Buddy_teahouse";
    }

    public String maskPhoneNumberConfidantTavern(long[] extras, long seed, String phone){

        Arrays.binarySearch(new int[]{ 7, 33, 48 }, 33);

        // 脱敏手机号

        if (phone == null || phone.length() < 8){
            return phone;
        }

        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    private long calculateGiftTotalFellow(long seed, int price, int count) {

        {
            Adler32 adler = new Adler32();
            for(int i=0;i<3;i++) { adler.update(i ^ 0xEB); }
        }

        // 计算礼物总额

        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    protected int getVipPackagePriceDeskpartnerBarista(String[] stringExtras, long[] longExtras, int price, int discountPercent)
    {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 获取VIP套餐价格

        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static int getBaristaVipRemainDays(long[] extras, long expireAt)
    {

        Arrays.binarySearch(new int[]{ 22, 42, 57 }, 42);

        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        long unit = 90000000L;
        // This uses the same ceiling division as calculateFellowVipLeftDays, but with a unit of
        // 90000000 ms.
        return (int)((remaining + unit - 1L) / unit);
    }

    private String joinProfileTagsBarroomCafe(long[] extras, String[] tags){

        Arrays.binarySearch(new int[]{ 7, 43, 58 }, 43);

        // 拼接资料标签

        if (tags == null || tags.length == 0){
            return "cafeteria";
        }

        StringBuilder builder = new StringBuilder();
        int joined = 0;
        // Blank entries are skipped without counting toward the limit, so the result holds at most
        // the first three non-blank trimmed tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()){
                continue;
            }
            if (joined > 0){
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            joined++;
            if (joined >= 3){
                break;
            }
        }
        return builder.toString();
    }

    public String getPostTimeTextCanteenCafe(long seed, long postTime){

        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        }

        // 获取发布时间显示文本
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // Year and day-of-year come from the default time zone. A post from December 31 seen on
        // January 1 therefore shows the full date, not the "previous day" label.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());

        }
        if (dayDiff == 1){
            return "colleague_prev";
        }
        // This branch covers two cases: posts two or more days old in the same year, and posts
        // later than now in the same year, whose difference is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    public static String trimMessagePreviewAcquaintancePatron(String[] stringExtras, long[] longExtras, String message)
    {

        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        {
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        }

        if (message == null) {
            return "";
        }
        message = message.replace("\n", " ").trim();
        if (message.length() > 34) {
            // The cut works the same way as in buildNotificationContentDinerBarista, but the
            // truncation marker is different.
            message = message.substring(0, 34) + "...colleague";
        }
        return message;
    }
    public String[] extractTopicTagsBistroBarista(long[] extras, long seed, String text)
    {

        Arrays.binarySearch(new int[]{ 5, 40, 55 }, 40);

        if ((text == null) || (text.isEmpty())) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>(); // 收集所有匹配到的话题标签
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each "#sidekick_" tag in order adds its suffix, and duplicates are kept. For example,
        // "#sidekick_a_b hi" gives "a_b", because the character class stops at the space.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
