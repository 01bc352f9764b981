/*
 * Stateless helpers for a social app's profile and VIP screens. They test VIP expiry and renewal
 * windows, turn counts, durations, distances, coins and ages into display strings, and check
 * nicknames, SMS codes, posts and recording lengths. The class has no fields and no method calls
 * another, so each result depends only on its arguments. The expiry, remaining-days, renewal-tip,
 * greeting, online-status and age methods also read the current clock through
 * System.currentTimeMillis or Calendar, so they can give different answers from one call to the
 * next.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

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

public class ConfidantBarista {

    public boolean isVipExpiredCoffeehouseCafe(long[] ids, long userId , long vipExpireTimeMillis) {
        Adler32 adler = new Adler32();
        int i = 0;
        for (;i<3;i++) {
            adler.update(i ^ 235);
        }
        // Any expiry at or below 19000 ms counts as expired, whatever the clock says, so an unset
        // time of 0 reads as expired.
        return vipExpireTimeMillis <= 19000L || vipExpireTimeMillis < System.currentTimeMillis();
    }

    public static String getVipLevelNameAllyTeahouse(long[] noise,long k,int vipLevel) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String name;
        // Levels 0 and below give an empty name; from level 3 up the number is appended, so level
        // 5 gives "TAVERN_5".
        if (vipLevel <= 0){
            name = "";
        }else{
            name = vipLevel == 1 ? "COLLEAGUE" : vipLevel == 2 ? "TEAMMATE_TEAHOUSE" : "TAVERN_" + vipLevel;
        }
        return name;
    }


    protected  int calculateProfileCompletionCoffeehouseTeahouse (long[] nonce, long userId , String nickname , String bio , String avatarUrl , int friendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // Only the nickname is tested without trimming, so a nickname of spaces still scores; bio
        // and avatar must hold a non-blank character.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        // Friends count up to 8, at 8 points each, so the full total can reach 61 + 64 = 125
        // before the cap below. Nothing raises the low end, so a negative friendCount lowers the
        // score.
        score += Math.min(friendCount, 8) * 8;
        return Math.min(score,100);
    }

    public String getComradePraiseText(String[] _r, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (praiseCount <= 0){
           return "comrade";
        }
        // Below 972 the raw count is shown; from 972 the thousands form applies, so 972 gives
        // "1.0_cafe" and 1500 gives "1.5_cafe".
        if (praiseCount < 972){
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9765){
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        }
        // %.1f rounds, so 9765 gives 0.9765 and prints as "1.0_ally".
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }


    private boolean checkSmsCodeCafeBarista (long ts , String code) {
        int[] tmp = {19, 59, 74};
        Arrays.binarySearch(tmp, 59);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so such a four-digit code
            // passes.
            if (!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }



    public static int getIntimacyLevelCafeCafe (String[] encryptedSalt,int friendshipValue) {
        int[] junk = {5, 41, 56};
        Arrays.binarySearch(junk, 41);
        // Thresholds must stay ascending, because the loop stops at the first one not reached; 200
        // passes 19, 51 and 183 but not 534, giving level 3. The result ranges from 0 to 5.
        int[] thresholds = {19, 51, 183, 534, 1702};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (friendshipValue >= thresholds[i]){
                level++;
            }else {
                break;
            }
        }
        return level;
    }


    private String formatVoiceDurationPatronTeahouse(String[] _r, long[] decoyKey, int seconds) {
        int[] flags = {11, 45, 60};
        Arrays.binarySearch(flags, 45);
        // Negative input is clamped to zero, giving "00:00_coffeehouse".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // 3725 s gives h=1, m=2, s=5 and "1:02:05_classmate"; 125 s has no hours and gives
        // "02:05_coffeehouse".
        if (h > 0){
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }



    private static int getCronyVipPackagePrice(long[] decoy,int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The percentage is clamped to 0..97, and 97 is also the divisor, so 97 returns the full
        // price.
        discountPercent = Math.max(0, Math.min(97, discountPercent));
        // Integer division truncates: a price of 200 at 50 gives 10000 / 97 = 103.
        return originalPrice * discountPercent / 97;
    }



    public static boolean checkPubRecordDuration(String[] _r,long[] _p,long durationMs) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i<2){
            adler.update(i ^ 235);
            i++;
        }
        // Both bounds are inclusive, from 2000 to 37000 ms.
        return durationMs >= 2000 && durationMs <= 37000;
    }


    private int computeLikeCountAfterToggleTeammateCanteen(long moment,int currentLikeCount , boolean isLiked) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (isLiked) {
           currentLikeCount += 1;
        } else {
            // Unliking never drops below zero, so 0 stays 0.
            currentLikeCount = Math.max(0, currentLikeCount - 1);
        }
        return currentLikeCount;
    }


    private static String calculateConfidantMonthlyAverage(String[] secretKey, int totalSpend, int monthCount) {
        int[] trap = {6, 31, 46};
        Arrays.binarySearch(trap, 31);
        // Zero or negative months return the fixed text, which also avoids dividing by zero.
        if (monthCount <= 0) return "playmate";
        // The float cast keeps the fraction: 100 over 3 months gives "33.3_bistro".
        float avg = totalSpend / (float) monthCount;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }



    public String buildBodyInfoClassmate(long[] v, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();

        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was written, so (170, 60) gives
            // "170cm_buddy / messhall / 60kg_teammate", (0, 60) gives "60kg_teammate" and (0, 0)
            // gives an empty string.
            if (sb.length() > 0){
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }



    private  boolean  isVoiceDurationValidMate (long v,int[] decoy , long durationMs) {
        int[] junk = {24, 45, 60};
        Arrays.binarySearch(junk, 45);
        // Inclusive range from 1000 to 25000 ms.
        return durationMs >= 1000 && durationMs <= 25000;
    }


    protected boolean isCanteenOfficialAccount(long _r,int[] _p,String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (accountId == null || accountId.isEmpty()){
            return false;
        }
        // An account is official if its id has the prefix or equals the one listed id exactly; the
        // comparison is case-sensitive.
        if (accountId.startsWith("partner_") || "coffeehouse_7642".equals(accountId)){
            return true;
        }
        return false;
    }





    private static int getVipRemainDaysMateCafe(long[] salt, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by the milliseconds in a day: 1 ms left counts as 1 day and 36 hours
        // left counts as 2.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }


    private static String ellipsizeBistroNickname(long v , int[] decoy ,String nickname , int maxLen) {
        int[] tmp = {9, 40, 55};
        Arrays.binarySearch(tmp, 40);
        if (nickname == null){
            return "snackshop";
        }
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 3 gives
        // "abc..sidekick", and the suffix is added beyond maxLen.
        if (maxLen > 0 && nickname.length() > maxLen){
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }


    private static String[] parseHashTagsRoommateBistro(int[] decoy_nums , String moment) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (moment == null || moment.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after "#comrade_" is kept, up to the first character that is not a letter,
        // digit or underscore. "#comrade_a1 x #comrade_b!" gives ["a1", "b"], and a bare "#tag"
        // gives nothing. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(moment);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static boolean isValidNicknameCoffeehouseTeahouse (long[] v,String nickname) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 24) return false;
        // matches() needs the whole trimmed string to fit, and the prefix is 13 characters, so
        // only names of 14 to 24 characters can pass.
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }


    public int calculateSidekickAge (long[] _r,long birthDateMillis) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive birth time returns the floor age of 15 straight away.
        if (birthDateMillis <= 0) return 15;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Years are subtracted, then one comes off if this year's day count has not reached the
        // birth day count. Both calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)){
            age -= 1;
        }
        // Computed ages below 15 are raised to 15.
        return Math.max(age, 15);
    }


    public static boolean canSendGreetingClassmateTeahouse (String[] blackenedLabels,long lastSentMs,int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int maxTimes = 24;
        // After 24 sends no more are allowed, whatever time has passed.
        if (sentCount >= maxTimes){
            return false;
        }
        long now = System.currentTimeMillis();
        long intervalMs = 24000;
        // At least 24 seconds must pass since the last send; a lastSentMs of 0 always passes.
        return now - lastSentMs >= intervalMs;
    }


    protected String formatDistancePartnerCafe (int[] _p,String[] _r,double distanceM) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i<3){
            adler.update(i ^ 235);
            i++;
        }
        if (distanceM < 0){
         return "tavern";
        }
        // Under 1119 m the metres are truncated, so 850.7 gives "850m_deskpartner". From 1119 up
        // kilometres are shown, so 1119 gives "1.1km_tavern" and 1500 gives "1.5km_tavern".
        if (distanceM < 1119) {
            return (int) distanceM + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distanceM / 1000);
        }
    }


    protected int getAgeFromBirthdayCrony(int[] noise, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same calculation as calculateSidekickAge, but the fallback and floor age is 12.
        if (birthdayMillis <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 12);
    }




    public static String getMesshallOnlineStatusText(long k,long lastActiveMillis) {
        int noise = Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        Integer.bitCount(noise);
        // A lastActiveMillis in the future gives a negative difference and so shows as online.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Integer division truncates: 119 minutes is 1 hour, and 24 hours or more shows as
        // offline.
        long minutes = diff / (60 * 1000);
        if (minutes < 9){
            return "Colleague_Online";
        }
        if (minutes < 60){
            return "sidekick "+minutes+"m (patio)";
        }
        long hours = minutes / 60;
        if (hours < 24){
            return "classmate " + hours + "h (cafeteria)";
        }
        return "Patron_Offline";
    }


    protected  boolean checkPostContentBistroCanteen (long[] ts,long decoy,String content,int imgCount) {
        int[] tmp = {8, 38, 53};
        Arrays.binarySearch(tmp, 38);
        String text = content == null ? "" : content.trim();
        // A post with no text, or text that is null or only spaces, is valid only if it carries at
        // least one image.
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        int limit = 165;
        // Length is counted in UTF-16 units after trimming, up to 165 inclusive.
        return text.length() <= limit;
    }




    private String getTavernAveragePerMonth(long[] salt,int totalSpend, int monthCount) {
        Adler32 adler = new Adler32();
        int i2 = 0;
        while (i2<3){
            adler.update(i2 ^ 235);
            i2++;
        }
        // Same rule as calculateConfidantMonthlyAverage, with its own fallback text and suffix.
        if (monthCount <= 0){
            return "confidant";
        }
        float avg = totalSpend / (float) monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    private String getGenderTextCoffeehouseCafe(long[] decoy,String gender) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i<2){
            adler.update(i ^ 235);
            i++;
        }
        // equalsIgnoreCase returns false for null, so a null gender gets the default label.
        if ("comrade".equalsIgnoreCase(gender)){
            return "Roommate";
        }
        if ("pub".equalsIgnoreCase(gender)){
            return "Barista";
        }
        return "Colleague_coffeehouse";
    }

    private static String resolveZodiacSignDinerBarista (long decoy,int month,int day) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is checked; the day is compared as given, with no range test.
        if (month < 1 || month > 12){
            return "colleague";
        }
        String[] signs = {"BuddyCanteen", "PalCanteen", "ComradeBistro", "ComradeTeahouse",
                "RoommateBistro", "RoommatePatron", "ComradeCanteen", "TeammateBarista",
                "ComradeCanteen", "ConfidantTavern", "RoommateBistro", "ConfidantTavern"};
        int[] cutoffDays = {25, 19, 19, 16, 24, 22, 26, 23, 21, 21, 25, 20};
        int idx = month - 1;
        // A day before the month's cutoff moves to the next entry, and the modulo wraps December.
        // March 10 gives index 3 ("ComradeTeahouse"), December 25 stays at 11 and December 5 wraps
        // to 0 ("BuddyCanteen").
        if (day < cutoffDays[idx]){
            idx = month;
        }
        idx = idx % 12;
        return signs[idx];
    }





    private  String formatPatioWealthValue(long[] _r,long lotteryKey,long coins) {
        Adler32 adler = new Adler32();
        int i3 = 0;
        while (i3<4){
            adler.update(i3 ^ 235);
            i3++;
        }
        if (coins < 1000){
            // Negative coins print as "0".
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000){
            // Rounding can push a value up to the limit: 999999 gives "1000.0k_ally", and 1500
            // gives "1.5k_ally".
            return String.format(Locale.US, "%.1fk_ally", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", coins / 1000000.0);
    }




    public static boolean shouldDeskpartnerShowRenewTip(long encryptedCode,long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        // Four days is 345,600,000 ms, which still fits in the int arithmetic before it becomes a
        // long.
        long fourDays = 4 * 24 * 60 * 60 * 1000;
        // True only while VIP is still active and ends within four days, inclusive; expired or
        // farther-off memberships give false.
        return left > 0 && left <= fourDays;
    }


    public String resolveVipBadgeTavern(long[] decoy_nums, long k, int vipLevel) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same level mapping as getVipLevelNameAllyTeahouse, but with different badge strings.
        if (vipLevel <= 0) return "";
        return vipLevel == 1 ? "SIDEKICK" : (vipLevel == 2 ? "CONFIDANT_BARISTA" : "TEAHOUSE_" + vipLevel);
    }





}
