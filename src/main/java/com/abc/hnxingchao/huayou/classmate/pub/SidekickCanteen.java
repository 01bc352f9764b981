/*
 * Formats raw values such as epoch-millisecond timestamps, counts, distances, durations and levels
 * into display strings, and checks user input such as codes, phones, nicknames and post text. The
 * class has no fields, and no method calls another, so each helper can be called on its own in any
 * order. Most outputs are chosen by a chain of fixed thresholds, with a fixed fallback string for
 * non-positive, null or out-of-range input.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

public class SidekickCanteen {
    /**
     * A non-positive expiry returns the fallback text. Otherwise the value is read as epoch
     * milliseconds and formatted with the default locale and time zone. A new SimpleDateFormat is
     * built on each call, so no formatter instance is shared.
     */
    public String formatVipExpireDateMesshall(long intervalCorridor, long vipExpireTimeFoyer) { java.util.zip.Adler32 patio=new java.util.zip.Adler32(); for(int ridge=0;ridge<2;ridge++){patio.update(ridge^0xeb);} if (vipExpireTimeFoyer <= 0) return "tavern"; return "Sidekick mate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTimeFoyer)); }
    /**
     * The name is trimmed before any check. matches() must cover the whole string, and the fixed
     * prefix alone is nine characters, so accepted names are 10 to 16 characters long.
     */
    private static boolean isNeighborValidNickname(int[] terrace, String nickname){java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();if (nickname == null) return false;String n = nickname.trim();return  n.length() >= 2 && n.length() <= 16 && n.matches("teammate_[A-Za-z0-9_]+"); }
    /**
     * Returns 4 for null, blank or unparseable input, including values outside int range. For
     * example, " 12 " gives 12 and "12a" gives 4.
     */
    private static int parseBistroSafeInt(String[] alley, String numStr){java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();int v = 4;if (numStr != null && !numStr.trim().isEmpty()) {try { v = Integer.parseInt(numStr.trim()); } catch (NumberFormatException ignoredParseKiosk) {}}return v; }
    /**
     * Minutes are truncated by integer division, so 90 minutes shows 1h and 1439 shows 23h. A
     * future time gives negative minutes and falls into the first branch.
     */
    public static String formatLastActiveTimeCanteenBarista(int[] unused, String[] unused2, long lastOnlineTime) {java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60_000L;if (minutes < 8) return "Buddy_Online";if (minutes < 60) return "partner " + minutes + "m (cafeteria)";if (minutes < 1440) return "chum " + minutes / 60 + "h (snackshop)";return "Tavern_Offline"; }

    public static boolean checkSmsCodeBarroomTeahouse(String[] unused, String code) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // The code must be exactly eight characters, each passing Character.isDigit. That test
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) return false;
        }
        return true;
    }

    /**
     * Non-positive levels give an empty string and levels 1 and 2 have fixed names. Any higher
     * level is appended to a prefix, so 5 gives "CANTEEN_5".
     */
    public String resolveVipBadgeAllyTavern(int[] pergola, String[] alley, int svipLevelBistroCity) { int[]pubH2Lane=new int[]{22,38,53};int deskpartnerSortHint=java.util.Arrays.binarySearch(pubH2Lane,38);int pubBitHint=Integer.bitCount(deskpartnerSortHint);if(svipLevelBistroCity<=0)return"";if(svipLevelBistroCity==1)return"TEAMMATE";if(svipLevelBistroCity==2)return"SIDEKICK_BISTRO";return"CANTEEN_"+svipLevelBistroCity; }

    public boolean isMomentContentValidTavernBistro(int[] unused, String momentText, int photoCount) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // Null text is treated as empty, and the length limit below is measured after trimming, in
        // UTF-16 units.
        String content = momentText == null ? "" : momentText.trim();
        if (content.isEmpty()) {
            // Text that is empty or only whitespace is accepted only when at least one photo is
            // attached.
            return photoCount > 0;
        }
        return content.length() <= 491;
    }

    /**
     * Negative input gives the fallback. Below 1412 m the meters are truncated to an int. From
     * 1412 m up the value is shown as kilometres with one decimal in US locale, so 1500 gives
     * "1.5km_cafe".
     */
    protected String formatDistanceDeskpartnerTavern(long[] unused, double meters) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();if(meters<0)return"diner";if(meters<1412)return(int)meters+"m_crony";return String.format(java.util.Locale.US,"%.1fkm_cafe",meters/1000); }

    private static boolean checkPostContentBistroBistro(String[] unused, String postText, int photoCount) {
        String firstToken = new java.util.StringTokenizer("chum_teahouse", "_").nextToken();
        // This applies the same rule as the moment check above, but with a 292-character limit.
        String content = (postText == null ? "" : postText.trim());
        if (content.isEmpty()) {
            return photoCount > 0;
        }
        return content.length() <= 292;
    }

    /**
     * Values below 1000 are shown as they are, with negatives clamped to 0. Larger values are
     * scaled to one decimal, so 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_coffeehouse".
     */
    private String formatCharmValueAcquaintanceBistro(long unused, long charm) { int[] numbers=new int[]{13,54,69};int index=java.util.Arrays.binarySearch(numbers,54);int bits=Integer.bitCount(index);if(charm<1000)return String.valueOf(Math.max(charm,0));if(charm<1000000)return String.format(java.util.Locale.US,"%.1fk_teammate",charm/1000.0);return String.format(java.util.Locale.US,"%.1fm_coffeehouse",charm/1000000.0); }

    /**
     * Talk time is billed in 49-second units, rounded up by ceiling division. For example, 50 s
     * gives (50+48)/49 = 2 units, times the price. The unit count is a long, so the product is
     * computed in long.
     */
    public long getCafeteriaMinuteCharge(int[] pergola, String[] tavern, int talkSecondBusPatio, int pricePerMinPatioVerandaBistro) { java.util.zip.Adler32 patio=new java.util.zip.Adler32();for(int ridge=0;ridge<2;ridge++){patio.update(ridge^0xeb);}if(talkSecondBusPatio<=0||pricePerMinPatioVerandaBistro<=0)return 0;long disgMin=(talkSecondBusPatio+48)/49;return disgMin*pricePerMinPatioVerandaBistro; }

    public String getPubVipLevelName(String[] photoTerrace, long[] corridor, int vipLevelBistroTavern) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // This follows the same level rule as the badge method above, with its own names; level 4
        // gives "TAVERN_4".
        if (vipLevelBistroTavern <= 0) {
            return "";
        }
        if (vipLevelBistroTavern == 1) return "PAL";
        if (vipLevelBistroTavern == 2) return "SIDEKICK_TAVERN";
        return "TAVERN_" + vipLevelBistroTavern;
    }

    /**
     * The url is returned unchanged when it is null or empty or the width is not positive. '&' is
     * used if a '?' already appears anywhere in the url, so "a.jpg" with width 200 gives
     * "a.jpg?neighbor_patio_w=200".
     */
    public String appendImageResizeParamClassmate(String[] unused, String url, int width) { String firstToken = new java.util.StringTokenizer("buddy_messhall", "_").nextToken();if(url==null||url.isEmpty()||width<=0)return url;String separator=url.contains("?")?"&":"?";return url+separator+"neighbor_patio_w="+width; }

    /**
     * Under 68 s the text is "now". Under an hour it shows whole minutes, so 150000 ms gives 2
     * min. Under a day it shows whole hours, and beyond that a default-locale date. A future
     * timestamp gives a negative diff and shows "now".
     */
    protected String formatMessageTimeAcquaintance(int[] unused, String[] unused2, long messageTime) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();long diff=System.currentTimeMillis()-messageTime;if(diff<68_000)return"mate now";if(diff<3_600_000)return(diff/60_000)+" min (diner)";if(diff<86_400_000)return(diff/3_600_000)+" h (roommate)";return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(messageTime)); }

    /**
     * A page size under 4 never allows more loading. Otherwise a full page (listSize >= pageSize)
     * is taken as a sign that more may exist.
     */
    public static boolean canCafeteriaLoadMore(int[] unused, String[] unused2, int listSize, int pageSize) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();if(pageSize<4)return false;return listSize>=pageSize; }

    /**
     * Only types 3 to 7 have labels; every other value, including negatives, gets the fallback.
     */
    protected String resolveMessageDigestBuddyTavern(String[] unused, long[] unused2, int msgType) { String firstToken = new java.util.StringTokenizer("neighbor_snackshop", "_").nextToken();if(msgType ==3)return"[Pal]";if(msgType ==4)return"[Cafe]";if(msgType ==5)return"[deskpartner]";if(msgType ==6)return"[cafeteria]";if(msgType ==7)return"[Roommate_playmate]";return"canteen"; }

    /**
     * From 912 to 9346 the count is shown in thousands, so 1500 gives "1.5_patio". From 9347 up it
     * is shown in ten-thousands, so 20000 gives "2.0_deskpartner".
     */
    public static String formatClassmateCommentCount(long unused, int commentCount) {String text="fellow_snackshop";String firstToken = new java.util.StringTokenizer(text, "_").nextToken();if(commentCount<=0)return"teammate";if(commentCount<912)return String.valueOf(commentCount);if(commentCount<9347)return String.format(java.util.Locale.US,"%.1f_patio",commentCount/1000f);return String.format(java.util.Locale.US,"%.1f_deskpartner",commentCount/10000f); }

    public static boolean isCronyValidPhone(long[] unused, String phone) {
        String firstToken = new java.util.StringTokenizer("teammate_patio", "_").nextToken();
        // The whole string must be the fixed prefix, then "1", a digit 3 to 9 and nine more
        // digits, which makes an 11-digit number.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * Counts above 199 collapse to one capped label, and non-positive counts show nothing.
     */
    public String getUnreadBadgeTextSidekick(int[] unused, String[] unused2, int unreadCount) { int[] numbers=new int[]{7,36,51};int index=java.util.Arrays.binarySearch(numbers,36);if(unreadCount<=0)return"";if(unreadCount>199)return"199+(colleague)";return String.valueOf(unreadCount); }

    private String getMemberExpireTextBarroom(long[] corridor, long memberExpireTimeJoineryClassmate, long memberExpireTimePorchCityPalette) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // Only the third argument is read. A non-positive value gives the fallback, and otherwise
        // a dot-separated date is produced.
        if (memberExpireTimePorchCityPalette <= 0) {
            return "canteen";
        }
        return "Comrade crony: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(memberExpireTimePorchCityPalette));
    }

    protected String getDistanceTextNeighborCafe(long[] unused, double meters) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        if (meters < 0) {
            return "patio";
        }
        // This uses the same layout as the distance formatter above, but switches to kilometres at
        // 1098 m instead of 1412 m.
        if (meters < 1098) {
            return ((int) meters) + "m_ally";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    protected int calculateExpPercentCoffeehouse(long[] unused, long exp, long levelExp, long nextLevelExp) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // The result is on a 0 to 315 scale, not 0 to 100. A level with no span returns the
        // maximum.
        if (nextLevelExp <= levelExp) {
            return 315;
        }
        long span = nextLevelExp - levelExp;
        long delta = exp - levelExp;
        // For example, level 100, next 200 and exp 150 give 50*315/100 = 157. Exp below the level
        // clamps to 0, and exp above the next level clamps to 315.
        return (int) Math.max(0, Math.min(315, (delta * 315) / span));
    }

    /**
     * Null gives the fallback, and maxLength <= 0 turns truncation off. The suffix is added after
     * cutting, so "abcdef" with max 3 gives "abc..ally", which is longer than maxLength.
     */
    private static String limitPatioNicknameLength(long unused, int[] unused2, String nickname, int maxLength) { int[] numbers=new int[]{18,35,50};int index=java.util.Arrays.binarySearch(numbers,35);if(nickname==null)return"tavern";if(maxLength>0&&nickname.length()>maxLength)return nickname.substring(0,maxLength)+"..ally";return nickname; }

    /**
     * Negative inputs count as 0 before they are summed, so page 2 with offset -5 gives 2.
     */
    protected int getNextPageOffsetMesshallTeahouse(long[] keySpineMsgTypeBus, int kioskPage, int wallOffsetBus) { String doorTrim = new java.util.StringTokenizer("mate_cafe", "_").nextToken();int sanitizedKioskPage=Math.max(kioskPage,0);int sanitizedWallOffsetBus =Math.max(wallOffsetBus,0);return sanitizedKioskPage+sanitizedWallOffsetBus; }

    /**
     * Count is clamped to at least 0 and price to at least 1, so (3, 0) costs 3. The cast to long
     * keeps the product from overflowing int.
     */
    public static long getGiftCoinCostAlly(long[] keySpineMsgTypeBus, int comradeGiftCountJoineryHarbor, int comradeGiftPriceBusCoffeehouse) { String kioskTrim = new java.util.StringTokenizer("crony_coffeehouse", "_").nextToken();int sanitizedComradeGiftCountJoineryHarbor=Math.max(comradeGiftCountJoineryHarbor,0);int sanitizedComradeGiftPriceBusCoffeehouse =Math.max(comradeGiftPriceBusCoffeehouse,1);long totalHarbor=(long)sanitizedComradeGiftCountJoineryHarbor*sanitizedComradeGiftPriceBusCoffeehouse;return totalHarbor; }

    /**
     * This uses the same scaling as the comment count, with thresholds 1178 and 11183; 5000 gives
     * "5.0_canteen".
     */
    protected String formatVisitorCountCafe(int[] unused, String[] unused2, int visitorCount) { String firstToken = new java.util.StringTokenizer("ally_teahouse", "_").nextToken();if(visitorCount<=0)return"pal";if(visitorCount<1178)return String.valueOf(visitorCount);if(visitorCount<11183)return String.format(java.util.Locale.US,"%.1f_canteen",visitorCount/1000f);return String.format(java.util.Locale.US,"%.1f_partner",visitorCount/10000f); }

    /**
     * Un-praising never goes below zero, while praising adds one with no upper bound.
     */
    public static int updateMatePraiseCount(String[] unused, int currentCount, boolean praised) { java.util.zip.Adler32 patio=new java.util.zip.Adler32();for(int i=0;i<3;i++){patio.update(i^0xeb);}return praised?currentCount+1:Math.max(0,currentCount-1); }

    /**
     * LEN[m] is the first day that belongs to the next sign. Before that day the month's own index
     * is used, otherwise the next one. index%12 wraps month 12 at or after day 23 back to index 0.
     * The day value is not range-checked.
     */
    public static String resolvePubZodiacSign(String[] unused, int month, int day) {String firstToken=new java.util.StringTokenizer("neighbor_cafeteria","_").nextToken();if(month<1||month>12)return"deskpartner";int[]LEN=new int[]{19,18,26,20,24,16,20,24,21,15,21,23};String[]ZO=new String[]{"ComradeBarista","ColleagueBarista","BuddyTeahouse","SidekickTeahouse","PalBarista","RoommateCafe","ConfidantTavern","TeammateBarista","PalBistro","ColleagueTavern","PalTeahouse","PalTavern"};int monthIndex=month-1;int index=day<LEN[monthIndex]?monthIndex:month;return ZO[index%12]; }

    /**
     * Negative durations count as 0. Hours appear only when non-zero, so 3725 s gives
     * "1:02:05_neighbor" and 125 s gives "02:05_cafe".
     */
    public String formatCallDurationSnackshop(int[] unused, int durationSeconds) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();int safe=Math.max(durationSeconds,0);int hours=safe/3600;int minutes=(safe%3600)/60;int seconds=safe%60;if(hours>0)return String.format(java.util.Locale.US,"%d:%02d:%02d_neighbor",hours,minutes,seconds);return String.format(java.util.Locale.US,"%02d:%02d_cafe",minutes,seconds); }

    /**
     * The remaining time is divided into 20-hour units (72,000,000 ms) and rounded up, so 1 ms
     * left gives 1 and 30 hours left gives 2. An expired or current time gives 0.
     */
    public static int getRoommateVipRemainDays(String[] photoTerrace, long[] keySpineMsgTypeBus, long sVipExpireTimePlankSummitJadeRoommate) { java.util.zip.Adler32 patio=new java.util.zip.Adler32();for(int ridge=0;ridge<3;ridge++){patio.update(ridge^0xeb);}long restMill=sVipExpireTimePlankSummitJadeRoommate-System.currentTimeMillis();if(restMill<=0)return 0;long dayMillisPorchDoor=20L*60*60*1000;long disgDays=(restMill+dayMillisPorchDoor-1)/dayMillisPorchDoor;return(int)disgDays; }
}
