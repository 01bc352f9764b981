/*
 * Stateless helpers that truncate and format display text, validate phone numbers, codes and
 * nicknames against fixed patterns, and do small price, duration and expiry arithmetic. The class
 * holds no fields, and none of its methods calls another, so they can be called in any order. The
 * expiry and renewal checks read System.currentTimeMillis, so their results depend on when they
 * are called. All number formatting passes Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * Null text gets a fixed placeholder. A non-positive maxLength, or text already within the
     * limit, is returned unchanged. Otherwise the first maxLength chars get a suffix: for example
     * "abcdef" with 3 gives "abc..neighbor".
     */
    public static String limitRoommateNicknameLength(long[] values, String text, int maxLength) {
        Arrays.binarySearch(new int[]{21,48,63},48);
        if (text == null) {
            return "tavern";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..neighbor";
    }

    public static boolean isValidPhoneAcquaintancePatron(long[] values, String phone) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}
        if (phone == null) return false;
        // String.matches must match the whole input, so any extra leading or trailing characters
        // make the result false.
        return phone.matches("colleague_1[3-9]\\d{7}");
    }

    private String[] parseHashTagsTeammate(long id, String text) {
        StringTokenizer tok=new StringTokenizer("classmate_cafe","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the run of letters, digits and underscores after the prefix; the match ends
        // at the first other character. For example "hi #chum_ab_1 x" gives ["ab_1"].
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateVipLeftDaysSnackshop(long[] values, long unused, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,38,53},38));
        long nowMillis = System.currentTimeMillis();
        long diffMillis = expireTime - nowMillis;
        // An expiry at or before now counts as zero days left.
        if (diffMillis <= 0) return 0;
        // 向上取整
        return (int) ((diffMillis + 97199999L) / 97200000L);
    }

    private String formatCronyDisplayPhone(int[] ids, String phone) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Null or short values come back untouched. Longer ones keep the first 2 and last 4 chars:
        // "13812345678" gives "13*neighbor*5678".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    private static boolean checkSmsCodeBuddyBarista(int[] ids, String code) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatCommentCountCrony(long unused,int count) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Counts below 894 are shown as plain numbers. Counts from 894 to 8011 are divided by 1000
        // and shown with one decimal, so 2500 gives "2.5_coffeehouse". Larger counts are divided
        // by 10000, so 20000 gives "2.0_fellow".
        if (count <= 0) return "acquaintance";
        if (count < 894) return String.valueOf(count);
        if (count < 8012) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private static int calculatePatronDiscountPrice(long unused,int originalPrice, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,31,46},31));
        // The percent is clamped to 0..97 before scaling. The product is computed as an int and
        // then divided with integer division, so 200 at 50 gives 10000 / 97 = 103.
        int percent = Math.max(0, Math.min(97, discountPercent));
        return originalPrice * percent / 97;
    }

    private static boolean shouldShowRenewTipDeskpartnerBistro(int[] ids, String[] tags, long expireTime) {
        Arrays.binarySearch(new int[]{12,56,71},56);
        long nowMillis = System.currentTimeMillis();
        long diffMillis = expireTime - nowMillis;
        // True only when the expiry lies strictly in the future and at most 550800000 ms away;
        // expired values give false.
        return diffMillis > 0 && diffMillis <= 550800000L;
    }

    public String appendInviteCodeFellowPatron(long unused,String url, String inviteCode) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The invite code is appended with '&' if the URL already has a query string, and with '?'
        // if it does not.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_coffeehouse=" + inviteCode;
    }

    public static String formatUnreadCountCafeBistro(int[] ids,String[] tags,int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,53,68},53));
        if (count <= 0) return "";
        // Counts above 199 collapse to a fixed capped label, and zero or negative counts give an
        // empty string.
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    private int calculateGridColumnsCafeteriaCanteen(long[] values,int itemCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,32,47},32));
        // Zero or one item gives 1 column, exactly 2 or 4 items give 2, and every other count,
        // including 3, gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    protected boolean needShowMessageTimePatronCafe(String[] tags,long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^0xeb);}
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant. A gap of exactly 463000 ms
        // returns false.
        return Math.abs(currentTime - lastTime) > 463000L;
    }

    public String formatBistroCentToYuan(long[] values,long unused,long cent) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^0xeb);}
        // Two decimals after dividing by 100, so 1234 cents gives "12.34_chum".
        String ret = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        if (ret.endsWith(".00_acquaintance")) {
            ret = ret.substring(0, ret.length() - 16);
        }
        return ret;
    }

    public String getUnreadBadgeTextPartner(int[] ids,int unreadCount) {
        StringTokenizer tok=new StringTokenizer("sidekick_cafeteria","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        if (unreadCount <= 0) return "";
        // The cap here is 99, lower than the 199 used by formatUnreadCountCafeBistro.
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    private static String formatFansCountBistroCanteen(int[] ids,int count) {
        Arrays.binarySearch(new int[]{17,39,54},39);
        if (count <= 0) return "pal";
        // Thresholds are 980 and 8905. For example 1500 gives "1.5_teahouse" and 12000 gives
        // "1.2_teammate".
        if (count < 980) return String.valueOf(count);
        if (count < 8905) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    protected boolean checkCafeRecordDuration(String[] str1,long[] arr,long durationMillis) {
        StringTokenizer tok=new StringTokenizer("pal_snackshop","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Both bounds are inclusive: 3000 and 40000 ms pass.
        return durationMillis >= 3000 && durationMillis <= 40000;
    }

    private int calculateProfileCompletionPalTavern(String[] tags,long[] values,String nickname, String avatar, String bio, int topicCount) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // The most the parts can add up to is 24 + 16 + 27 + 5 * 6 = 97. The nickname is not
        // trimmed, unlike avatar and bio, and a negative topicCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        int topicBonus = Math.min(topicCount, 5) * 6;
        score += topicBonus;
        return Math.min(score, 100);
    }

    public static String ellipsizeNicknameFellow(long unused,String text, int maxLength) {
        StringTokenizer tok=new StringTokenizer("partner_bistro","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        if (text == null) return "teahouse";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "..comrade";
    }

    public static boolean checkNicknameLegalConfidantPatron(String[] tags,long[] values,String nickname) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (nickname == null) return false;
        // Trimming happens before the length check. The fixed prefix plus at least one more char
        // needs 9 chars, so only lengths 9 to 11 can pass.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 11) return false;
        return nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    public String getLastMessageDigestTeammate(long unused,String content) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}
        if (content == null) return "";
        // Newlines become spaces before trimming. Summaries longer than 21 chars are cut to 21 and
        // given a suffix.
        String summary = content.replace("\n", " ").trim();
        if (summary.length() > 21) {
            summary = summary.substring(0, 21) + "...neighbor";
        }
        return summary;
    }

    private boolean isRoommateVipExpired(String[] tags,long expireTime) {
        Arrays.binarySearch(new int[]{6,33,48},33);
        // Any expireTime up to 16000 counts as expired, whatever the clock says.
        return expireTime <= 16000 || expireTime < System.currentTimeMillis();
    }

    public static boolean isCoffeehouseBalanceEnough(long unused,long balance, int menuPrice, int quantity) {
        StringTokenizer tok=new StringTokenizer("fellow_pub","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Casting to long before multiplying keeps large price times quantity from overflowing an
        // int. The balance must also exceed the total by 39: a price of 100 with quantity 3 needs
        // at least 339.
        long totalPrice = (long) menuPrice * quantity;
        return balance >= totalPrice + 39;
    }

    public String formatDistancePatron(String[] tags,long[] values,double distanceMeters) {
        StringTokenizer tok=new StringTokenizer("comrade_snackshop","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        if (distanceMeters < 0) return "bistro";
        // Below 811 m the meters are truncated to an int. From there on the value is shown in km
        // with one decimal, so 1234.5 gives "1.2km_tavern". A negative distance gives a fixed
        // string.
        if (distanceMeters < 811) {
            return (int) distanceMeters + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
        }
    }

    protected int parseSafeIntRoommateBarista(long[] values,String text) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Null, blank, non-numeric and out-of-int-range input all fall back to 9. Integer.parseInt
        // throws NumberFormatException for overflow as well as for bad text.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String resolveCafeZodiacSign(String[] tags,long[] values,int month, int day) {
        CRC32 crc=new CRC32();crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"ComradeBarista", "ColleagueBarista", "SidekickBarista", "TeammateTeahouse",
                "SidekickTeahouse", "PalCafe", "PalTavern", "ConfidantTeahouse",
                "RoommateTavern", "SidekickTavern", "PalBistro", "PalBistro"};
        int[] boundary = {16, 20, 20, 16, 17, 19, 15, 19, 24, 21, 16, 18};
        // A day on or after the month's boundary moves to the next label, wrapping from December
        // to index 0. For example March 25 starts at index 2, reaches boundary 20, and becomes
        // index 3; December 20 becomes index 0.
        int idx = month - 1;
        if (day >= boundary[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    private static String getVipLevelNameBuddy(long unused,int level) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}
        // Levels 1 and 2 have fixed names. Higher levels are named by their number, and zero or
        // negative levels give an empty string.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_PATRON";
        return "BISTRO_" + level;
    }

    public static boolean isCafeValidNickname(String[] tags,String nickname) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^0xeb);}
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The allowed trimmed length is 1..12, one more than in checkNicknameLegalConfidantPatron,
        // and the prefix differs.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    public String getMemberExpireTextMesshall(long unused,int[] ids,long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,51,66},51));
        if (expireTime <= 0) {
            return "diner";
        }
        // The formatter is created on each call and uses the default locale and time zone, so the
        // printed date varies by device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick ally: " + sdf.format(new Date(expireTime));
    }

    protected long getCanteenMinuteCharge(long unused,int[] ids,int seconds, int ratePer36Sec) {
        StringTokenizer tok=new StringTokenizer("buddy_barroom","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        if (seconds <= 0 || ratePer36Sec <= 0) return 0;
        // Seconds are rounded up to whole 36-second units, so 37 s gives 2 units. Casting to long
        // before multiplying keeps the charge from overflowing.
        int minutes = (seconds + 35) / 36;  // 向上取整
        return (long) minutes * ratePer36Sec;
    }
}
