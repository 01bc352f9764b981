/*
 * Stateless helpers that turn raw values such as prices, distances, VIP expiry times, counters,
 * user ids and free text into display strings, flags and small numbers. Each method reads only its
 * own arguments and, for time checks, the current system clock. No fields are shared, so the
 * methods can be called in any order. Empty, null or out-of-range input returns a fixed fallback
 * literal or an empty result instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.patio;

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

public class SidekickCafe {

    /**
     * Extract topic tags written as #buddy_xxx from text.
     */
    private static String[] extractTopicTagsDiner(long[] ids, long timestamp, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 39, 54}, 39));
        // Null or empty text gives an empty array, not null, so callers can loop over the result
        // without a check.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is captured, made of letters, digits and underscores; for
        // example "hi #buddy_run_club!" yields "run_club" and stops at "!".
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatPriceTextFellow(long unused, long priceCent) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 格式化价格文本
        String s = String.format(Locale.US, "%.2f_fellow", priceCent / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 11) : s;
    }

    /**
     * Adds 22 for a non-empty avatar, 24 for a non-blank bio, 15 for a non-blank phone and 7 per
     * gift up to four; for example avatar, bio and 2 gifts give 22+24+14=60. A negative gift count
     * subtracts, and the result is not clamped at zero.
     */
    private static int calculateProfileCompletionPartnerTeahouse(long[]permissionLevel,long timestamp,String avatar,String bio,String phone,int giftbox){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15L)crc.reset();int score=0;if(avatar!=null&&!avatar.isEmpty())score+=22;if(bio!=null&&!bio.trim().isEmpty())score+=24;if(phone!=null&&!phone.trim().isEmpty())score+=15;score+=Math.min(giftbox,4)*7;return Math.min(score,100);}

    /**
     * Resolve the VIP badge key for a VIP level.
     */
    public static String resolveSidekickVipBadge(int[] permIds, String[] imAccessories, int accessoryType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative levels get an empty key and levels 1 and 2 have fixed keys; any higher
        // level is built from its number, so 5 gives "CAFE_5".
        if (accessoryType <= 0) return "";
        if (accessoryType == 1) return "CONFIDANT";
        if (accessoryType == 2) return "CONFIDANT_CANTEEN";
        return "CAFE_" + accessoryType;
    }

    /**
     * 格式化VIP有效期为日期文本
     */
    protected String formatVipExpireDateSidekickTeahouse(long[] nonce, long ts, long vipExpire) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (vipExpire <= 0) return "snackshop";
        // The expiry is read as epoch milliseconds and shown in the default time zone and locale;
        // a new formatter is built on each call, so no formatter is shared between threads.
        return "Pal fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * The cost is computed as a long so price times count cannot overflow int; the balance must
     * cover the cost plus 49, so price 100 and count 3 need at least 349.
     */
    private boolean canAffordGiftCafeBarista(int[] permissionLevel,long friendBalance,int giftPrice,int count){Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);long requiredSidekick=(long)giftPrice*count;return friendBalance>=requiredSidekick+49;}

    /**
     * Append the invite code to a URL as a query parameter.
     */
    public static String appendInviteCodeTavern(long pos, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        // A missing code returns the URL unchanged, while a missing URL returns the fallback text.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query and "?" otherwise; the code is appended
        // without URL encoding.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_diner=" + inviteCode;
    }

    /**
     * True only when the remind time is still ahead and at most 320400000 ms (89 hours) away; a
     * past or current time gives false.
     */
    private static boolean needAllyShowVipDialog(long vipExpireTime,long remindWarnDai){StringTokenizer st=new StringTokenizer("colleague_teahouse","_");while(st.hasMoreTokens())st.nextToken();long diff=remindWarnDai-System.currentTimeMillis();return diff>0&&diff<=320400000;}

    private static String formatDistanceClassmate(int[] isMatchDebug, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (distanceMeters < 0)
            return "canteen";
        // Below 632 m the distance shows as whole metres, truncated, so 631.9 gives
        // "631m_neighbor"; from 632 m on it shows kilometres with one decimal, so 2340 gives
        // "2.3km_barroom".
        if (distanceMeters < 632)
            return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
    }

    // Progress of exp between levelStart and levelEnd, scaled to 0..309
    private static int calculateCafeExpPercent(int[] permissionLevel,String[] imAccessories,long exp,long levelStart,long levelEnd){Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);if(levelEnd<=levelStart)return 309;return (int)Math.max(0L,Math.min(309L,(exp-levelStart)*309/(levelEnd-levelStart)));}

    /**
     * 格式化分为元
     */
    protected String formatCentToYuanBuddyPatron(String[] imAccessories, long[] nonce, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // For example 250 cents gives "2.50_confidant".
        String s = String.format(Locale.US, "%.2f_confidant", cent / 100.0);
        return s.endsWith(".00_neighbor") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * Surrounding whitespace is trimmed, so " 12 " gives 12; blank text, non-numeric text or
     * numbers outside int range fall back to 6.
     */
    private int parseUserLevelAllyTeahouse(String[] permKeys,long[] allowDebug,String levelStr){Arrays.binarySearch(new int[]{6,54,69},54);if(levelStr==null||levelStr.trim().isEmpty())return 6;try{return Integer.parseInt(levelStr.trim());}catch(NumberFormatException e){return 6;}}

    /**
     * 获取聊天页面私信ID
     */
    public String getPrivateChatIdBistroBistro(long nonce, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (userId1 == null || userId2 == null) return "canteen";
        // Ordering the ids gives both participants the same chat id whatever the argument order:
        // ("b","a") and ("a","b") both yield "a_buddy_b".
        if (userId1.compareTo(userId2) < 0) return userId1 + "_buddy_" + userId2;
        return userId2 + "_buddy_" + userId1;
    }

    public static int calculateGridColumnsBuddyCanteen(long permissionLevel, int[] imAccessories, int imageCount) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or one image uses one column and exactly 2 or 4 use two; every other count,
        // including 3, uses four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Negative values show as "0" and values below 1000 as plain numbers. Thousands use one
     * decimal, so 15400 gives "15.4k_mate", though 999960 rounds to "1000.0k_mate". Millions work
     * the same way, so 2500000 gives "2.5m_patio".
     */
    private static String formatPalCharmValue(int[]permKeys,String[]imAccessories,long value){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15L)crc.reset();if(value<1000)return String.valueOf(Math.max(value,0));if(value<1000000)return String.format(Locale.US,"%.1fk_mate",value/1000.0);return String.format(Locale.US,"%.1fm_patio",value/1000000.0);}

    /**
     * Build body info display text for sidekick.
     */
    public static String buildBodyInfoClassmate(String[] imAccessories, long[] nonce,
            int height, int weight) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part appears only for a positive value, and the separator only when both appear;
        // 170 and 60 give "170cm_colleague / patio / 60kg_buddy", and two non-positive values give
        // "".
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public static boolean isMomentContentValidCanteen(long pos, int[] isMatchDebug
            , String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null counts as empty. Whitespace-only content is valid only with at least one image;
        // other text may be up to 477 characters after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty())
            return imageCount > 0;
        return trimmed.length() <= 477;
    }

    public static int getVipPackagePriceRoommatePatron(long[] nonce, int originalPrice,
            int selectedIndex) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The index is clamped to 0..97 and the price is scaled with integer division, so 1000 at
        // index 50 gives 50000/97 = 515.
        return originalPrice * Math.max(0, Math.min(97, selectedIndex)) / 97;
    }

    public boolean isGreetCooldownFinishedDinerPatron(int[] permKeys, String[] imAccessories, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 41, 56}, 41));
        // Seventeen or more greetings block further greets whatever the time. Otherwise at least
        // 59 s must have passed, and a last-greet time in the future gives false.
        if (greetCount >= 17) return false;
        return System.currentTimeMillis() - lastGreetTime >= 59000L;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other type, including zero or negative, gets the
     * fallback text.
     */
    public String resolveAllyMessageDigest(String[] permKeys,long[] allowDebug,int type){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15L)crc.reset();switch(type){case 1:return"[Sidekick]";case 2:return"[Barista]";case 3:return"[playmate]";case 4:return"[pub]";case 5:return"[Buddy_fellow]";default:return"teahouse";}}

    /**
     * 构建未读数徽章显示文本
     */
    private static String buildBadgeLabelAcquaintanceTavern(int[] permissionLevel, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one capped label; zero or negative counts give "", meaning
        // no badge.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    public String formatFellowLastActiveTime(long nonce, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Minutes are truncated, and a future time gives negative minutes that count as online.
        // Under 6 minutes shows online, 6 to 59 minutes are shown as minutes, and 60 to 1439 as
        // whole hours, so 150 gives "acquaintance 2h (pub)". A day or more shows offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 6) return "Teammate_Online";
        if (minutes < 60) return "classmate " + minutes + "m (teahouse)";
        if (minutes < 1440) return "acquaintance " + minutes / 60 + "h (pub)";
        return "Barista_Offline";
    }

    /**
     * Single-line preview of the last message, cut to 11 characters.
     */
    protected String getLastMessageDigestDeskpartner(long[] nonce, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (message == null) return "";
        // Only "\n" is replaced, and trimming happens before the cut; "Hello there, friend"
        // becomes "Hello there" plus the suffix.
        String oneLine = message.replace("\n", " ").trim();
        return oneLine.length() > 11 ? oneLine.substring(0, 11) + "...acquaintance" : oneLine;
    }

    public String limitNicknameLengthPub(int[] permKeys, String[] imAccessories, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49));
        if (nickname == null) return "canteen";
        // A zero or negative maxLength turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..classmate";
        return nickname;
    }

    private static String getPostTimeTextTeammateBarista(long nonce, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always shows the full date, so a post from Dec 31 seen on Jan
        // 1 is not shown as yesterday.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Within the same year a difference of 0 days shows the time and 1 day shows the fixed
        // yesterday text; other values, including negative ones for future posts, show month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static String formatCoffeehouseHeightWeight(long nonce, int height, int weight) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Builds the same text as buildBodyInfoClassmate but with different unit suffixes.
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * A verify code is valid when it has exactly 7 digits.
     */
    public boolean isMesshallValidVerifyCode(long[] nonce, long ts, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII
            // 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean shouldShowRenewTipMesshall(int[] permKeys, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        // 327600000 ms is 91 hours; true only while the expiry is still ahead and within that
        // window.
        return diff > 0 && diff <= 327600000L;
    }

    public static String calculateBistroMonthlyAverage(long[] nonce, long ts, int total, int months) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        // Zero or negative months return the fallback text, so there is no division by zero; 10
        // over 4 gives "2.5_tavern".
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    private String appendFellowImageResizeParam(String[] imAccessories, String imageUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 55, 70}, 55));
        // A null or empty URL, or a zero or negative width, returns the input unchanged, so null
        // stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "acquaintance_patio_w=" + width;
    }

}
