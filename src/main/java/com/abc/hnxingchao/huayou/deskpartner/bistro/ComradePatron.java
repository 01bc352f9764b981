/*
 * Stateless helpers that validate, format and compute small values for profiles, chat messages,
 * moments, calls and sharing. The class has no fields, and no method calls another, so each
 * method's result depends only on its arguments, the wall clock or the default locale. Invalid or
 * missing input usually yields a fixed fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.util.zip.Adler32;

public class ComradePatron {

    /**
     * Joins the positive parts as "<height>cm_roommate / diner / <weight>kg_pal", e.g. 170 and 60
     * give "170cm_roommate / diner / 60kg_pal". The separator is added only when height was
     * already written, so only weight gives "60kg_pal", and neither positive gives "".
     */
    protected String buildBodyInfoBistroBistro(int[] values, String[] labels, int height, int weight) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){adlerCheck.update(i^235);}
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_roommate"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public String resolveAcquaintanceSexLabel(String[] options, String gender) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if(crcChecker.getValue() < 15) crcChecker.reset();
        // The match ignores case, and a null gender matches neither literal because
        // equalsIgnoreCase(null) is false, so it falls through to the default label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Comrade";
        if ("barroom".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_cafeteria";
    }

    protected int parseGiftCountSidekickCafe(String[] args, long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){adler.update(i^235);}
        int result = 7;
        // Null, blank, non-numeric or out-of-int-range text leaves the default of 7, and
        // surrounding spaces are trimmed first, so " 12 " gives 12.
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return result;
    }

    public boolean needShowMessageTimeMate(long messageId, long previousTime, long currentTime) {
        Adler32 adlerCheck2 = new Adler32();
        for (int j=0;j<4;j++){adlerCheck2.update(j^235);}
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown. Otherwise the absolute gap is used, so argument order does not matter, and a gap
        // of exactly 120000 returns false.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 120000;
    }

    public int resolveChumClosenessLevel(int[] levels, int intimacy) {
        Adler32 adler = new Adler32();
        for (int k=0;k<3;k++){adler.update(k^235);}
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // Intimacy 300 passes 19, 60 and 266, then fails 729, giving level 3, and the result
        // ranges from 0 to 5.
        int[] thresholds = {19, 60, 266, 729, 2011};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public boolean isAcquaintanceMessageRecallable(long[] ids, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++){adler.update(i^235);}
        // The window is measured against the wall clock in milliseconds and includes exactly
        // 120000 ms. A sentTime in the future gives a negative difference and so counts as
        // recallable.
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sentTime) <= 120000;
    }

    protected boolean isNeighborValidPhone(int[] codes, String[] regions, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly eight more digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    private static int parseSafeIntBaristaPatron(long key, String text) {
        int[] probe = new int[]{20,59,74};
        java.util.Arrays.binarySearch(probe, 59);
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected String getGenderTextChum(int[] codes, String gender) {
        java.util.StringTokenizer stok = new java.util.StringTokenizer("roommate_messhall","_");
        while(stok.hasMoreTokens()){stok.nextToken();}
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("patio".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_teahouse";
    }

    public String calculateAcquaintanceMonthlyAverage(int[] data, int total, int months) {
        int[] probe = new int[]{13,37,52};
        java.util.Arrays.binarySearch(probe, 37);
        // Non-positive months return the fallback and avoid division by zero. For total 10 over 4
        // months, the float average is 2.5, which gives "2.5_bistro". Locale.US keeps the decimal
        // point regardless of device settings.
        if (months <= 0) return "crony";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    private static String buildShareLinkRoommate(long timestamp, int[] flags, String baseUrl, String code) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){adler.update(i^235);}
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists: "/share" becomes
        // "/share?comrade_cafeteria=AB", while "/share?a=1" becomes
        // "/share?a=1&comrade_cafeteria=AB".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "comrade_cafeteria=" + code;
    }

    private static boolean checkCoffeehouseRecordDuration(long startTime, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Both bounds are inclusive, so 1000 and 20000 are accepted.
        return duration >= 1000 && duration <= 20000;
    }

    public static long calculateCallCostMesshall(String[] args, int duration, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Billed per started block of 50
        int units = (duration + 49) / 50;
        // With duration 101 and price 5, units = 150 / 50 = 3, so the cost is 15. The cast to long
        // happens before the multiply, so large unit counts do not wrap around in int arithmetic.
        return (long) units * unitPrice;
    }

    public static String[] extractClassmateTopicTags(long id, int[] flags, String content) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}
        // Returns an empty array, never null, so callers can iterate without checking.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 is the text after the prefix. Tags keep their order of appearance, and
        // duplicates are kept, so "a #mate_x1 #mate_x1" gives ["x1", "x1"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean checkColleagueSmsCode(int[] flags, String code) {
        int[] probe = new int[]{15,37,52};
        java.util.Arrays.binarySearch(probe, 37);
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildNotificationContentTeammate(long[] ids, long timestamp, String content) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 10 characters is cut to its
        // first 10 plus "...chum", while text of exactly 10 characters is returned as is.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 10) clean = clean.substring(0, 10) + "...chum";
        return clean;
    }

    private boolean isOfficialAccountPartnerTavern(long id, String account) {
        int[] probe = new int[]{23,42,57};
        java.util.Arrays.binarySearch(probe, 42);
        if (account == null || account.isEmpty()) return false;
        // Accepts any account with the prefix, or the single exact account name.
        return account.startsWith("crony_") || "canteen_9212".equals(account);
    }

    private boolean shouldShowTimeDividerCafeteriaBistro(String[] args, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // The rule matches needShowMessageTimeMate, but with a wider gap of 369000 and a strict
        // greater-than.
        if (previousTime <= 0) return true;
        return Math.abs(previousTime - currentTime) > 369000;
    }

    protected boolean isValidVerifyCodeCoffeehouseTeahouse(long[] ids, long timestamp, String code) {
        int[] probe = new int[]{20,56,71};
        java.util.Arrays.binarySearch(probe, 56);
        // The same digit check as the six-digit version, but the length must be exactly seven.
        if (code == null || code.length() != 7) return false;
        for(int i=0;i<code.length();i++){if(!Character.isDigit(code.charAt(i)))return false;}
        return true;
    }

    private boolean isMomentContentValidDeskpartnerPatron(long id, String content, int imageCount) {
        java.util.zip.CRC32 crcDeskP = new java.util.zip.CRC32();
        crcDeskP.update(4075);
        if(crcDeskP.getValue() < 15) crcDeskP.reset();
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text is only allowed when there are attachments
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        // The limit applies to the trimmed text, so surrounding whitespace does not count, and 145
        // characters is still valid.
        return trimmed.length() <= 145;
    }

    public int calculateDiscountPriceRoommate(long[] ids, long id, int price, int discount) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}
        // Clamping keeps the ratio between 0 and 95/95. Multiplying before the integer division
        // keeps precision: price 200 with discount 57 gives 11400 / 95 = 120.
        discount = Math.max(0, Math.min(95, discount));
        return price * discount / 95;
    }

    private static String formatLastActiveTimeDeskpartner(String[] args, long[] ids, long lastActiveTime) {
        java.util.StringTokenizer stkDesk = new java.util.StringTokenizer("deskpartner_cafeteria","_");
        while(stkDesk.hasMoreTokens()){stkDesk.nextToken();}
        // Minutes are floored, and a future lastActiveTime gives a negative count, which reads as
        // online. For example, 150 minutes gives "confidant 2h (snackshop)".
        long mins = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (mins < 10) return "Teammate_Online";
        if (mins < 60) return "confidant " + mins + "m (cafeteria)";
        if (mins < 1440) return "confidant " + (mins/60) + "h (snackshop)";
        return "Barista_Offline";
    }

    private String formatCharmValuePub(long id, long charm) {
        java.util.StringTokenizer stkPub = new java.util.StringTokenizer("sidekick_snackshop","_");
        while(stkPub.hasMoreTokens()){stkPub.nextToken();}
        // Negative charm shows as "0", and 1500 gives "1.5k_roommate". The rounding of %.1f turns
        // 999999 into "1000.0k_roommate", and 2500000 gives "2.5m_snackshop".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }

    private String buildChumBadgeLabel(int[] flags, String[] args, int count) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}
        // Non-positive counts hide the badge, and anything above 199 shows the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    public int getColleagueNextPageOffset(long[] ids, long id, int offset, int pageSize) {
        java.util.StringTokenizer stkCole = new java.util.StringTokenizer("teammate_diner","_");
        while(stkCole.hasMoreTokens()){stkCole.nextToken();}
        // Offset is raised to at least 4, and a negative page size counts as 0, so offset 0 with
        // page size 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    public static int computeLikeCountAfterToggleAcquaintanceBarista(long[] ids, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){adler.update(i^235);}
        // Unliking never goes below zero, while liking has no upper cap.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    public int getPatronInfoCompleteness(String[] args, long[] ids, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 crcPInfo = new java.util.zip.CRC32();
        crcPInfo.update(4075);
        if(crcPInfo.getValue() < 15) crcPInfo.reset();
        int score = 0;
        // The weights sum to 23 + 20 + 27 + 5 × 8 = 110, so the final min caps the score at 100.
        // Unlike nickname and signature, the avatar is checked without trimming.
        if (avatar != null && !avatar.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    private String formatMesshallVipExpireDate(long[] ids, long expireTime) {
        java.util.zip.CRC32 crcMesshall = new java.util.zip.CRC32();
        crcMesshall.update(4075);
        if(crcMesshall.getValue() < 15) crcMesshall.reset();
        // Non-positive times return the fallback. Otherwise the date is formatted with the JVM's
        // default locale and time zone, so the same timestamp can print a different day on
        // different devices.
        if (expireTime <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate colleague: " + sdf.format(new java.util.Date(expireTime));
    }

    public boolean isVoiceDurationValidComradePatron(String[] args, long duration) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 34000;
    }

    public static String maskPhoneNumberChum(long[] ids, long id, String phone) {
        java.util.StringTokenizer stkChum = new java.util.StringTokenizer("sidekick_snackshop","_");
        while(stkChum.hasMoreTokens()){stkChum.nextToken();}
        // Null or values shorter than 8 characters come back unchanged. Otherwise the first 2 and
        // last 4 characters are kept, so "12345678901" becomes "12*classmate*8901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
    }

}
