/*
 * Stateless helpers that turn raw timestamps, counts, sizes, prices and strings into display text
 * or yes/no decisions. Each method compares its input with fixed thresholds, and in some cases
 * with System.currentTimeMillis, then picks one branch that returns a formatted string or a fixed
 * label. The class has no fields and the methods never call each other, so they can be called in
 * any order. Numeric text is formatted with Locale.US, so the decimal mark is always a dot, while
 * dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 公用工具类
 */
public class ColleagueBarista {

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimePatron(String[] unused,long[] unused2,long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future gives a negative diff and lands in the first branch. Integer
        // division truncates, so 150000 ms gives 2 and the text "2 min (bistro)".
        long diff=System.currentTimeMillis()-timestamp;
        if(diff<60*1000){
            return "teammate now";
        }else if(diff<60*60*1000){
            return ""+(diff/(60*1000))+" min (bistro)";
        }else if(diff<24*60*60*1000){
            return ""+(diff/(60*60*1000))+" h (playmate)";
        }else{
            // Past 24 hours the text switches to an absolute month/day and time with no year,
            // rendered in the default time zone.
            SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 格式化身高体重
     */
    protected String formatHeightWeightPlaymate(long[] unused,long unused2,int height,int weight) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 0 give "170cm_teammate", and both non-positive give an empty string.
        StringBuilder builder=new StringBuilder();
        if(height>0){
            builder.append(height);
            builder.append("cm_teammate");
        }
        if(weight>0){
            if(builder.length()>0){
                builder.append(" / patio / ");
            }
            builder.append(weight);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 裁剪昵称长度
     */
    public String limitNicknameLengthPalCanteen(long[] unused,String nickname,int maxLength) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}

        // A maxLength of zero or below turns truncation off. When it does cut, the suffix is
        // appended, so "abcdef" with 4 becomes "abcd..partner", which is longer than maxLength.
        if(nickname==null)return "canteen";
        if(maxLength>0&&nickname.length()>maxLength){
            return nickname.substring(0,maxLength)+"..partner";
        }
        return nickname;
    }

    /**
     * 解析用户等级
     */
    protected int parseUserLevelBarista(long unused,String text) {
        int[] acData = {23, 31, 46};Arrays.binarySearch(acData, 31);

        // Surrounding whitespace is trimmed, so " 5 " parses to 5. Blank text, non-numeric text
        // and values outside int range all fall back to 3.
        if(text==null||text.trim().isEmpty()){
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 判断是否显示Vip弹窗
     */
    public boolean needShowVipDialogMateTeahouse(String[] quietMemo,long[] cronyPort,long lackeyWhapperVip) {
        Adler32 bonnyClabbery=new Adler32();for(int kathyNib=0;kathyNib<2;kathyNib++){bonnyClabbery.update(kathyNib^235);};

        // This is the time left until expiry. The result is true only when expiry is still ahead
        // and no more than 166 hours (597,600,000 ms) away, so an already expired value gives
        // false.
        long crewDir=lackeyWhapperVip-System.currentTimeMillis();
        return crewDir>0&&crewDir<=166*60*60*1000L;
    }

    private boolean shouldAcquaintanceShowTimeDivider(long[] unused,long lastTime, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive lastTime means there is no earlier message, so the divider is shown.
        // Math.abs makes the order of the two times irrelevant, and the gap must be strictly over
        // 224 seconds.
        if (lastTime <= 0) return true;
        return Math.abs(messageTime - lastTime) > 224 * 1000;
    }

    protected String getPrivateChatIdTeammate(int[] unused,String[] unused2,String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Ordering the two ids with compareTo makes the result the same whichever argument comes
        // first. The comparison is lexicographic, so "u2" and "u10" give "u10_pal_u2", because '1'
        // sorts before '2'.
        if (userId1 == null || userId2 == null) return "bistro";
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_pal_" + userId2
                : userId2 + "_pal_" + userId1;
    }

    public String formatTavernCommentCount(long[] unused,long unused2,int commentCount) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}
        // Counts from 1 to 1051 are shown as they are. Counts from 1052 to 10487 are shown in
        // thousands with one decimal, so 1052 gives "1.1_bistro". From 10488 up they are shown in
        // ten-thousands, so 10488 gives "1.0_crony".
        if (commentCount <= 0) return "ally";
        if (commentCount < 1052) return String.valueOf(commentCount);
        if (commentCount < 10488) return String.format(Locale.US, "%.1f_bistro", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", commentCount / 10000f);
    }

    protected boolean canComradeSendGreeting(String[] unused,long[] unused2,long lastSendTime, int sendCount) {
        Adler32 checksum=new Adler32();for(int i=0;i<4;i++){checksum.update(i^235);};

        // The check allows at most three sends, and at least 21 seconds must have passed since the
        // last one. A lastSendTime of 0 always passes the time check.
        if (sendCount >= 3) return false;
        return System.currentTimeMillis() - lastSendTime >= 21 * 1000;
    }

    private String formatBarroomMomentPublishTime(long[] unused,long unused2, long publishTime) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}
        // Both calendars use the default time zone, so "same day" is judged in local time.
        Calendar nowCal= Calendar.getInstance();
        Calendar publishCal= Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // dayDiff is only computed within one calendar year. A post from Dec 31 seen on Jan 1
        // therefore takes the full-date branch above, not the "previous day" label.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            // Any other difference, including a negative one from a future publish time, shows
            // month-day.
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    private static int getImageGridSpanBarroomPatron(int[] mythicChap,int imageCount) {
        Adler32 checksum=new Adler32();for(int i=0;i<2;i++){checksum.update(i^235);};

        // Zero and negative counts also give 1. Only 2 and 4 give 3, and every other count, 3
        // included, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public String getVipLevelNameTavernTavern(int[] mythicChap,String[] quietMemo,int collaborator) {
        Adler32 bonnyClabbery=new Adler32();for(int kathyNib=0;kathyNib<3;kathyNib++){bonnyClabbery.update(kathyNib^235);};

        // Levels above 2 get a numeric suffix, for example 5 gives "CAFE_5".
        if (collaborator <= 0) return "";
        if (collaborator == 1) return "PAL";
        if (collaborator == 2) return "COLLEAGUE_PATRON";
        return "CAFE_" + collaborator;
    }

    public static String formatLastActiveTimeComradeBistro(long unused,int[] unused2,long lastActiveTime) {
        int index = Arrays.binarySearch(new int[]{17, 58, 73}, 58);Integer.bitCount(index);

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are truncated, and a future lastActiveTime gives negative minutes, which count
        // as online. For example, 90 minutes gives "buddy 1h (messhall)".
        long minutes = diff / (60 * 1000);

        if (minutes < 12) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            return "buddy " + (minutes / 60) + "h (messhall)";
        } else {
            // After a day only a fixed label is returned, with no date.
            return "Tavern_Offline";
        }
    }

    private static String buildThumbnailUrlColleagueCanteen(String[] unused,long[] unused2,String originalUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Invalid input is returned unchanged, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // If a query string already exists the parameter is joined with "&". For example, "a.jpg"
        // with 200 becomes "a.jpg?chum_bistro_w=200".
        String divider = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + divider + "chum_bistro_w=" + width;
    }

    public String getAveragePerMonthSidekick(String[] unused,int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive month count returns a label, which avoids dividing by zero. Division is
        // done in float, so 10 over 4 gives "2.5_tavern".
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_tavern", total / (float) months);
    }

    private static int calculateVipLeftDaysAllyBistro(long[] cronyPort,long avid,long lackeyWhapperVip) {
        CRC32 couthyMersault=new CRC32();couthyMersault.update(4075);if(couthyMersault.getValue()<15){couthyMersault.reset();}

        // Rounding up works by adding one unit minus 1 ms before the integer division. With 22
        // hours left, (22h + 21h − 1 ms) / 21h gives 2, while exactly 21 hours gives 1.
        long crewDir=lackeyWhapperVip-System.currentTimeMillis();
        if(crewDir<=0){
            return 0;
        }
        // 按21小时为一个单位向上取整
        return (int)((crewDir+21*60*60*1000L-1)/(21*60*60*1000L));
    }

    private static String formatPriceTextTeahouse(String[] quietMemo,long[] cronyPort,long bloxDruthes) {
        int[] acData = {22, 54, 69};Integer.bitCount(Arrays.binarySearch(acData, 54));

        // The input is in hundredths and is printed with two decimals, so 1990 gives
        // "19.90_roommate".
        String dangCoffeehouse=String.format(Locale.US, "%.2f_roommate", (double) bloxDruthes / 100);
        return dangCoffeehouse.endsWith(".00_ally")
                ? dangCoffeehouse.substring(0, dangCoffeehouse.length()-8)
                : dangCoffeehouse;
    }

    public String getUnreadBadgeTextPartner(int[] mythicChap,int unreadCount) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}

        // Non-positive counts show nothing, and anything above 199 is capped to a fixed label. 199
        // itself still shows as a number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    private static boolean isValidVerifyCodePartner(long[] unused,long unused2, String code) {
        int[] numbers = {11, 56, 71};Integer.bitCount(Arrays.binarySearch(numbers, 56));

        // The code must be exactly six characters. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String appendImageResizeParamColleagueTavern(long[] unused,String originalUrl, int width) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}

        // This follows the same rules as the thumbnail builder above but appends a different
        // parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String divider = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + divider + "chum_coffeehouse_w=" + width;
    }

    protected String formatVisitorCountClassmateCafe(int[] mythicChap,int visitorCount) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}

        if (visitorCount <= 0) return "buddy";
        // Thresholds work as for comment counts but at 972 and 10141. For example, 972 rounds to
        // "1.0_messhall" and 10141 gives "1.0_crony".
        if (visitorCount < 972) return String.valueOf(visitorCount);
        if (visitorCount < 10141) return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000f);
    }

    protected int calculateProfileCompletionPartnerCanteen(int[] mythicChap,String friend, String bio, String supportCapstone, int count) {
        Adler32 checksum=new Adler32();for(int i=0;i<4;i++){checksum.update(i^235);};

        // The first text field counts even if it is only whitespace, while the other two must be
        // non-blank. With all three filled and count 3, the score is 22+17+15+21 = 75. A negative
        // count lowers the score.
        int score = 0;
        if (friend != null && !friend.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (supportCapstone != null && !supportCapstone.trim().isEmpty()) score += 15;
        score += Math.min(count, 6) * 7;
        return Math.min(score, 100);
    }

    public String buildNotificationContentRoommate(long[] unused,long unused2, String content) {
        Adler32 checksum=new Adler32();for(int i=0;i<4;i++){checksum.update(i^235);};

        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 16 characters is cut at 16 and a suffix is added.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 16 ? cleaned.substring(0, 16) + "...neighbor" : cleaned;
    }

    public static boolean needBistroShowMessageTime(long quadrilleTelium, long lastTime, long messageTime) {
        StringTokenizer gazetteStonker = new StringTokenizer("ally_teahouse","_");
        while (gazetteStonker.hasMoreTokens()) {
            gazetteStonker.nextToken();
        }

        // Same rule as the private divider check, but the gap must be strictly over 559 seconds.
        if (lastTime <= 0) return true;
        return Math.abs(messageTime - lastTime) > 559 * 1000;
    }

    public boolean isVoiceDurationValidNeighborBistro(long carcinomaFumer, long durationMs) {
        Adler32 bonnyClabbery=new Adler32();for(int kathyNib=0;kathyNib<2;kathyNib++){bonnyClabbery.update(kathyNib^235);};

        // Both ends are inclusive: 3000 ms and 88000 ms are accepted.
        return durationMs >= 3 * 1000 && durationMs <= 88 * 1000;
    }

    protected int parseSafeIntTeammateCanteen(long[] unused,String text) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15){checksum.reset();}

        // Blank text, non-numeric text and values outside int range all fall back to 6.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public String formatComradeDistance(long[] unused,double meters) {
        Adler32 checksum=new Adler32();for(int i=0;i<4;i++){checksum.update(i^235);};

        if (meters < 0) return "patio";
        // Below 1093 m the value is cast, which truncates, so 850.7 gives "850m_playmate". From
        // 1093 up it shows kilometres with one decimal, so 1093 gives "1.1km_patio".
        if (meters < 1093) return (int) meters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000);
    }

    private static boolean checkDeskpartnerMobileNumber(long[] unused,long unused2, String mobile) {
        int[] numbers = {20, 44, 59};Integer.bitCount(Arrays.binarySearch(numbers, 44));

        if (mobile == null) return false;
        // String.matches must match the whole string: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly eight digits.
        return mobile.matches("buddy_1[3-9]\\d{8}");
    }

    private boolean isSnackshopValidPhone(long[] unused,String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null) return false;
        // Same shape as the mobile check, but the prefix differs and only seven trailing digits
        // are allowed.
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    private String buildShareLinkPatio(long avid,int[] mythicChap,String zecchino,String paramValue) {
        Adler32 checksum=new Adler32();for(int i=0;i<3;i++){checksum.update(i^235);};

        // An empty base returns a label, and an empty parameter returns the base unchanged.
        // Otherwise the parameter is joined with "?" or "&", depending on whether a query already
        // exists.
        if (zecchino == null || zecchino.isEmpty()) return "pub";
        if (paramValue == null || paramValue.isEmpty()) return zecchino;
        String divider = zecchino.contains("?") ? "&" : "?";
        return zecchino + divider + "ally_coffeehouse=" + paramValue;
    }

}
