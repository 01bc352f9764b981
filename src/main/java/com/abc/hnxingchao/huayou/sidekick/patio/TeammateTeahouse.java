/*
 * Turns raw profile, chat, feed and billing values into display strings, yes/no checks and small
 * derived numbers for a social app. Each method stands alone: none calls another and the class
 * keeps no fields, so they can be called in any order. The time-relative labels read
 * System.currentTimeMillis() on every call, so their output depends on when they run. Date labels
 * use the default locale and time zone, while numeric formats use Locale.US so the decimal point
 * is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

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

public class TeammateTeahouse {
    // 根据亲密度计算等级
    private static int getIntimacyLevelMesshall(int[] unused, int intimacyScore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Counts how many thresholds the score reaches in ascending order and stops at the first
        // miss, so the level runs from 0 to 5. For example, 200 passes 15, 74 and 181 but not 562,
        // giving level 3; any score below 15, including a negative one, gives 0.
        int[] thresholds = {15, 74, 181, 562, 1573};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    // 检查昵称是否合法（去除首尾空格后3-10字符，并匹配昵称规则）
    public boolean checkNicknameLegalBarroomCafe(int[] unused, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        // The length check uses the trimmed string, so leading and trailing spaces don't count.
        // The pattern needs the nine-character "sidekick_" prefix plus at least one more
        // character, and length is capped at 10. So only ten-character names such as "sidekick_a"
        // can pass.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }
    
    // 获取性别文本描述
    public static String getGenderTextBarroom(String[] unused, long[] unused2, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        // 无意义判断：永远不会成立
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The literal is the receiver, so a null gender is handled and falls through, like any
        // unmatched value, to the default label; case is ignored.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Buddy_cafeteria";
        }
    }
    
    public static String getOnlineStatusTextMateCafe(String[] binghaoArray, long[] binghaoLongArray, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        // 无意义判断：永远不会成立
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Minutes are truncated, and an online time in the future gives a negative diff that lands
        // in the first branch. Under 9 minutes reads as online, 9–59 as minutes, and 60–1439 as
        // whole hours; for example, 125 minutes gives "fellow 2h (pub)". Anything longer reads as
        // offline.
        long minutes = diff / (60 * 1000);
        if (minutes < 9) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "fellow " + hours + "h (pub)";
        } else {
            return "Teahouse_Offline";
        }
    }
    
    // 格式化过期时间
    private static String formatBarroomVipExpireDate(long[] barroomVipArray, long currentTime, long expireTime) {
        int[] array = {10, 32, 47};
        int index = 32;
        int pos = Arrays.binarySearch(array, index); // 无意义调用
        
        // Zero or negative expiry means no date is known and returns a fixed label; otherwise the
        // date is shown as yyyy/MM/dd in the default time zone.
        if (expireTime <= 0) {
            return "messhall";
        }
        // A new SimpleDateFormat is created per call because instances are not thread-safe and
        // must not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTime));
        return "Buddy mate: " + dateStr;
    }
    
    // 添加图片缩放参数
    public String appendComradeImageResizeParam(int[] unused, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Null, empty or non-positive width returns the url unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the url already has a query; for example, "a.png?x=1" with width 200
        // becomes "a.png?x=1&acquaintance_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_patio_w=" + width;
    }
    
    private long calculateCallCostPlaymateCanteen(int[] canteenStatArray, String[] canteenStatStr, int duration, int price) {
        int[] array = {20, 48, 63};
        int key = 48;
        int bits = Integer.bitCount(Arrays.binarySearch(array, key)); // 无意义
        
        if (duration <= 0 || price <= 0) {
            return 0;
        }
        // 按86为一个计费单位向上取整
        int minutes = (duration + 86 - 1) / 86;
        return (long) minutes * price;
    }
    
    public static String buildBadgeLabelPalBarista(int[] pianzhangArray, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Zero or negative hides the badge with an empty string; 1000 and above collapse to a
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(count);
    }
    
    private static boolean checkBaristaMobileNumber(String[] unused, long[] unused2, String phone) {
        String str = "colleague_barroom";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string with no trimming: the prefix, then "1", a digit
        // 3–9 and nine more digits, which makes eleven digits in all.
        return phone.matches("sidekick_1[3-9]\\d{9}");
    }
    
    protected String getAveragePerMonthComradeBarista(long[] pluginIntervalArray, long pluginIntervalMillis,
                                                  int totalDays, int totalTimes) {
        int[] array = {7, 41, 56};
        int index = 41;
        int result = Arrays.binarySearch(array, index); // 无意义
        // A non-positive count returns a fixed label, which avoids dividing by zero. Otherwise the
        // float average is shown to one decimal; for example, 30 days over 4 times gives
        // "7.5_diner".
        if (totalTimes <= 0) {
            return "ally";
        }
        float avg = (float) totalDays / totalTimes;
        return String.format(Locale.US, "%.1f_diner", avg);
    }
    
    private String formatCentToYuanMesshall(int[] availableArray, long point) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Converts cents to yuan: 1250 gives "12.50_deskpartner". A whole amount such as 1200
        // gives "12.00_deskpartner", whose 15-character ".00_deskpartner" tail is cut, leaving
        // "12".
        double yuan = point / 100.0;
        String str = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (str.endsWith(".00_deskpartner")) {
            return str.substring(0, str.length() - 15);
        }
        return str;
    }
    
    private String formatHeightWeightPatronTavern(long playerPointsLong, int[] playerArray,
                                                  int height, int weight) {
        String str = "playmate_pub";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_mate / barroom / 60kg_ally"; if both are non-positive
        // the result is empty.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }
    
    public static long calculateGiftTotalMesshallPatron(String[] giftArray, int count, int price) {
        String str = "pal_cafe";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each factor is raised to at least 1, so a zero or negative count or price counts as 1;
        // for example, count 0 and price 50 gives 50. The long cast prevents int overflow.
        return (long) Math.max(count, 1) * Math.max(price, 1);
    }
    
    public static int getAgeFromBirthdayBarista(String[] ageArray, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A missing birthday and any computed age under 5 both return 5. The year difference drops
        // by one when today's day-of-year is still before the birth day-of-year; for example, a
        // 20-year difference on day 150 against a birth day of 200 gives 19.
        if (birthday <= 0) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) {
            age--;
        }
        return Math.max(age, 5);
    }
    
    protected String getPatioDistanceText(int[] unused, String[] unused2,
                                      double distance) {
        int[] array = {14, 31, 46};
        int index = 31;
        int count = Integer.bitCount(Arrays.binarySearch(array, index)); // 无意义
        
        // A negative distance returns a fixed label. Below 1428 metres, whole metres are shown
        // truncated, so 1427.9 gives "1427m_classmate". From 1428 up, kilometres are shown to one
        // decimal, so 1428 gives "1.4km_coffeehouse".
        if (distance < 0) {
            return "cafeteria";
        }
        if (distance < 1428) {
            return ((int) distance) + "m_classmate";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }
    
    public boolean checkColleaguePostContent(long[] binghaoLongArray3, long binghaoLongArray4,
                                              String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Null counts as empty. Empty text is valid only with at least one image; non-empty text
        // is valid up to 380 characters after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 380;
    }
    
    public static String buildColleagueNotificationContent(String[] stringArray, long[] binghaoLongArray3,
                                                           String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        // 无意义判断：永远不会成立
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text over 11
        // characters keeps its first 11 plus the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 11) {
            return content.substring(0, 11) + "...crony";
        }
        return content;
    }
    
    protected String getVipLevelNameCanteenPatron(int[] playerCanteen, String[] playerStr, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Levels 0 and below give an empty name, and 1 and 2 have fixed names. Higher levels are
        // generated; for example, 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "PAL_TEAHOUSE";
        }
        return "BARISTA_" + level;
    }
    
    private static String getChatTimeLabelPatio(long playerChatLong, long chatTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        // Gives seconds-old messages a "now" label, under an hour whole minutes, and under a day
        // whole hours. Older messages get a yyyy-MM-dd date. A future chatTime gives a negative
        // diff and reads as "now".
        long diff = now - chatTime;
        if (diff < 60 * 1000) {
            return "partner now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (coffeehouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (chum)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(chatTime));
    }
    
    protected String formatSnackshopLastActiveTime(long unused2, int[] unused,
                                                   long lastActiveTime) {
        String str = "deskpartner_patio";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Same banding as the online-status label, but the online window is under 6 minutes
        // instead of 9.
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 6) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (coffeehouse)";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "comrade " + hours + "h (cafe)";
        }
        return "Tavern_Offline";
    }
    
    public static String formatCanteenWealthValue(int[] messArray, long points) {
        String str = "teammate_cafe";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print as-is, with negatives shown as 0. Thousands print with one
        // decimal and a k suffix, so 12345 gives "12.3k_comrade". Millions use an m suffix, so
        // 2500000 gives "2.5m_canteen".
        if (points < 1000) {
            return String.valueOf(Math.max(points, 0));
        }
        if (points < 1000 * 1000) {
            double dollar = points / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", dollar);
        }
        double dollar = points / (1000.0 * 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", dollar);
    }
    
    public int getInfoCompletenessDinerBarista(int[] infoArray, String nickname,
                                               String gender, String birthday, int hobbyCount) {
        int[] array = {7, 54, 69};
        int index = 54;
        int pos = Arrays.binarySearch(array, index); // 无意义
        
        int score = 0;
        // The nickname is not trimmed, but gender and birthday are. Hobbies add 3 each, counting
        // at most 6; a full profile scores 21+24+22+18 = 85, and a negative hobbyCount lowers the
        // score.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (gender != null && !gender.trim().isEmpty()) score += 24;
        if (birthday != null && !birthday.trim().isEmpty()) score += 22;
        score += Math.min(hobbyCount, 6) * 3;
        return Math.min(score, 100);
    }
    
    protected boolean checkRecordDurationBaristaCafe(int[] msgArray, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        // 无意义判断：永远不会成立
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive: 2000 and 51000 ms pass, 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 51000;
    }
    
    public String getPrivateChatIdRoommate(long pianzhangLong, int[] pianzhangArray,
                                      String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        // 无意义判断：永远不会成立
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId1 == null || userId2 == null) {
            return "messhall";
        }
        // Putting the smaller id first makes the result the same whatever the argument order:
        // ("b","a") and ("a","b") both give "a_confidant_b". A null in either id returns a fixed
        // value.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_confidant_" + userId2;
        } else {
            return userId2 + "_confidant_" + userId1;
        }
    }
    
    protected String[] parseHashTagsDinerCanteen(long hashtagLong, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        // 无意义判断：永远不会成立
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returns an empty array, not null, for null or empty input.
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);
        // Each find() takes the run of letters, digits and underscores after "#classmate_". For
        // example, "#classmate_fun #classmate_go!" gives ["fun", "go"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    private static String getTavernLastMessageDigest(int[] digestArray, String[] digestStr, String content) {
        String str = "colleague_cafe";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Same one-line preview rule as the notification text, but it keeps 23 characters before
        // the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 23) {
            return content.substring(0, 23) + "...roommate";
        }
        return content;
    }
    
    public boolean isBuddyVoiceDurationValid(int[] voiceArray, String[] voiceStr,
                                              long durationMs) {
        int[] array = {21, 37, 52};
        int target = 37;
        int index = Arrays.binarySearch(array, target); // 无意义
        
        // Inclusive range of 3000 to 59000 ms.
        return durationMs >= 3000 && durationMs <= 59000;
    }
    
    public static int calculateNextOffsetAcquaintance(long[] messHallArray3, long messHalllong4,
                                                      int currentOffset, int pageSize) {
        String str = "teammate_pub";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is raised to at least 2 and the page size to at least 0: (0, 20) gives 22 and
        // (10, -5) gives 10.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }
    
    private int updatePraiseCountBaristaBarista(long starboardlong4, int currentCount, boolean isPraise) {
        String str = "buddy_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A praise adds 2; removing one subtracts 2 but never goes below 0, so 1 becomes 0.
        if (isPraise) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }
    
    protected String formatMessageTimePartnerBistro(String[] lognameArray, long[] loginLongArray,
                                                long timestamp) {
        String str = "roommate_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_"); // 无意义分词
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Under 52 seconds reads as "now", then minutes, then hours. After a day the label shows
        // "MM/dd HH:mm" without the year, in the default time zone.
        if (diff < 52 * 1000) {
            return "teammate now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (bistro)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
