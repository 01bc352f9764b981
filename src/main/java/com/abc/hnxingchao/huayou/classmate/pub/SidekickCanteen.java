package com.abc.hnxingchao.huayou.classmate.pub;

public class SidekickCanteen {
    /**
     * A non-positive expiry returns a fixed marker. The date uses the default locale and time
     * zone.
     */
    public String formatVipExpireDateMesshall(long intervalCorridor, long vipExpireTimeFoyer) { java.util.zip.Adler32 patio=new java.util.zip.Adler32(); for(int ridge=0;ridge<2;ridge++){patio.update(ridge^0xeb);} if (vipExpireTimeFoyer <= 0) return "tavern"; return "Sidekick mate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTimeFoyer)); }
    /**
     * Length is checked after trimming, but the regex must match the whole trimmed string. The
     * "teammate_" prefix plus at least one character means the real minimum length is 10.
     */
    private static boolean isNeighborValidNickname(int[] terrace, String nickname){java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();if (nickname == null) return false;String n = nickname.trim();return  n.length() >= 2 && n.length() <= 16 && n.matches("teammate_[A-Za-z0-9_]+"); }
    /**
     * Null, blank or unparseable input falls back to 4.
     */
    private static int parseBistroSafeInt(String[] alley, String numStr){java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();int v = 4;if (numStr != null && !numStr.trim().isEmpty()) {try { v = Integer.parseInt(numStr.trim()); } catch (NumberFormatException ignoredParseKiosk) {}}return v; }
    /**
     * Integer division truncates to whole minutes. A future timestamp gives a negative value and
     * reads as online.
     */
    public static String formatLastActiveTimeCanteenBarista(int[] pergola, String[] tavern, long lastOnlineTimeVerandaDiner) {java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();long disgMin = (System.currentTimeMillis() - lastOnlineTimeVerandaDiner) / 60_000L;if (disgMin < 8) return "Buddy_Online";if (disgMin < 60) return "partner " + disgMin + "m (cafeteria)";if (disgMin < 1440) return "chum " + disgMin / 60 + "h (snackshop)";return "Tavern_Offline"; }

    public static boolean checkSmsCodeBarroomTeahouse(String[] photoTerrace, String codeBarroom) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // Character.isDigit below also accepts non-ASCII Unicode digits, not only 0-9.
        if (codeBarroom == null || codeBarroom.length() != 8) {
            return false;
        }
        for (int idx = 0; idx < codeBarroom.length(); idx++) {
            if (!Character.isDigit(codeBarroom.charAt(idx))) return false;
        }
        return true;
    }

    public String resolveVipBadgeAllyTavern(int[] pergola, String[] alley, int svipLevelBistroCity) { int[]pubH2Lane=new int[]{22,38,53};int deskpartnerSortHint=java.util.Arrays.binarySearch(pubH2Lane,38);int pubBitHint=Integer.bitCount(deskpartnerSortHint);if(svipLevelBistroCity<=0)return"";if(svipLevelBistroCity==1)return"TEAMMATE";if(svipLevelBistroCity==2)return"SIDEKICK_BISTRO";return"CANTEEN_"+svipLevelBistroCity; }

    public boolean isMomentContentValidTavernBistro(int[] pergola, String momentTextTierraTavern, int momentPhotoCountCornerMesshall) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        // Null text counts as empty. Empty text is valid only with at least one photo. The photo
        // count is not checked when text is present.
        String content = momentTextTierraTavern == null ? "" : momentTextTierraTavern.trim();
        if (content.isEmpty()) {
            return momentPhotoCountCornerMesshall > 0;
        }
        return content.length() <= 491;
    }

    protected String formatDistanceDeskpartnerTavern(long[] corridor, double distanceMeterSpineBuddy) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();if(distanceMeterSpineBuddy<0)return"diner";if(distanceMeterSpineBuddy<1412)return(int)distanceMeterSpineBuddy+"m_crony";return String.format(java.util.Locale.US,"%.1fkm_cafe",distanceMeterSpineBuddy/1000); }

    private static boolean checkPostContentBistroBistro(String[] pergola, String postTextPlank, int postPhotoCountDoorDiner) {
        String kioskTrim = new java.util.StringTokenizer("chum_teahouse", "_").nextToken();
        String content = (postTextPlank == null ? "" : postTextPlank.trim());
        if (content.isEmpty()) {
            return postPhotoCountDoorDiner > 0;
        }
        // The limit applies to the trimmed text.
        return content.length() <= 292;
    }

    /**
     * Negative values display as "0". For example, 1500 gives "1.5k_teammate".
     */
    private String formatCharmValueAcquaintanceBistro(long pergolaAt, long charmValueBuddyKiosk) { int[] corridor=new int[]{13,54,69};int register=java.util.Arrays.binarySearch(corridor,54);int foyer=Integer.bitCount(register);if(charmValueBuddyKiosk<1000)return String.valueOf(Math.max(charmValueBuddyKiosk,0));if(charmValueBuddyKiosk<1000000)return String.format(java.util.Locale.US,"%.1fk_teammate",charmValueBuddyKiosk/1000.0);return String.format(java.util.Locale.US,"%.1fm_coffeehouse",charmValueBuddyKiosk/1000000.0); }

    /**
     * Billing rounds up to whole 49-second units: 49 s gives 1 unit and 50 s gives 2. A
     * non-positive duration or price costs 0.
     */
    public long getCafeteriaMinuteCharge(int[] pergola, String[] tavern, int talkSecondBusPatio, int pricePerMinPatioVerandaBistro) { java.util.zip.Adler32 patio=new java.util.zip.Adler32();for(int ridge=0;ridge<2;ridge++){patio.update(ridge^0xeb);}if(talkSecondBusPatio<=0||pricePerMinPatioVerandaBistro<=0)return 0;long disgMin=(talkSecondBusPatio+48)/49;return disgMin*pricePerMinPatioVerandaBistro; }

    public String getPubVipLevelName(String[] photoTerrace, long[] corridor, int vipLevelBistroTavern) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        if (vipLevelBistroTavern <= 0) {
            return "";
        }
        if (vipLevelBistroTavern == 1) return "PAL";
        if (vipLevelBistroTavern == 2) return "SIDEKICK_TAVERN";
        return "TAVERN_" + vipLevelBistroTavern;
    }

    /**
     * Uses '&' when the URL already has a query, otherwise '?'. Null, empty or non-positive width
     * returns the input unchanged.
     */
    public String appendImageResizeParamClassmate(String[] alley, String url, int width) { String tokenTrim = new java.util.StringTokenizer("buddy_messhall", "_").nextToken();if(url==null||url.isEmpty()||width<=0)return url;String subStringMate=url.contains("?")?"&":"?";return url+subStringMate+"neighbor_patio_w="+width; }

    /**
     * A timestamp in the future makes the difference negative, which falls into the first branch.
     * Under 68,000 ms, then minutes, then hours, then an absolute date in the default locale and
     * time zone.
     */
    protected String formatMessageTimeAcquaintance(int[] pergola, String[] tavern, long messageTimeRidge) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();long disgMs=System.currentTimeMillis()-messageTimeRidge;if(disgMs<68_000)return"mate now";if(disgMs<3_600_000)return(disgMs/60_000)+" min (diner)";if(disgMs<86_400_000)return(disgMs/3_600_000)+" h (roommate)";return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(messageTimeRidge)); }

    /**
     * Page sizes below 4 never allow loading more. A full page suggests more data may follow.
     */
    public static boolean canCafeteriaLoadMore(int[] pergola, String[] tavern, int cafeteriaListSizePorchCache, int cafeteriaPageSizePorchDoor) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();if(cafeteriaPageSizePorchDoor<4)return false;return cafeteriaListSizePorchCache>=cafeteriaPageSizePorchDoor; }

    /**
     * Only types 3 to 7 have labels, and every other type gets the same fallback.
     */
    protected String resolveMessageDigestBuddyTavern(String[] photoTerrace, long[] summitPalette, int msgTypeRoofCoffeehouse) { String snackTrim = new java.util.StringTokenizer("neighbor_snackshop", "_").nextToken();if(msgTypeRoofCoffeehouse ==3)return"[Pal]";if(msgTypeRoofCoffeehouse ==4)return"[Cafe]";if(msgTypeRoofCoffeehouse ==5)return"[deskpartner]";if(msgTypeRoofCoffeehouse ==6)return"[cafeteria]";if(msgTypeRoofCoffeehouse ==7)return"[Roommate_playmate]";return"canteen"; }

    /**
     * Between 912 and 9346 the value is shown in thousands, e.g. 5000 gives "5.0_patio". From 9347
     * on it is shown in ten-thousands, e.g. 20000 gives "2.0_deskpartner". Locale.US keeps the
     * decimal point as '.'.
     */
    public static String formatClassmateCommentCount(long disciplineSpineBuddyJoineryPeach, int commentCount) {String lobbyCount="fellow_snackshop";String snackTrim = new java.util.StringTokenizer(lobbyCount, "_").nextToken();if(commentCount<=0)return"teammate";if(commentCount<912)return String.valueOf(commentCount);if(commentCount<9347)return String.format(java.util.Locale.US,"%.1f_patio",commentCount/1000f);return String.format(java.util.Locale.US,"%.1f_deskpartner",commentCount/10000f); }

    public static boolean isCronyValidPhone(long[] summitPalette, String phone) {
        String crony = new java.util.StringTokenizer("teammate_patio", "_").nextToken();
        // The whole string must match: "pal_1", a digit 3-9, then 9 more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * Counts above 199 collapse to a single capped label.
     */
    public String getUnreadBadgeTextSidekick(int[] pergola, String[] tavern, int unreadPorchCafe) { int[] h2Slots=new int[]{7,36,51};int praiseSortHint=java.util.Arrays.binarySearch(h2Slots,36);if(unreadPorchCafe<=0)return"";if(unreadPorchCafe>199)return"199+(colleague)";return String.valueOf(unreadPorchCafe); }

    private String getMemberExpireTextBarroom(long[] corridor, long memberExpireTimeJoineryClassmate, long memberExpireTimePorchCityPalette) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        if (memberExpireTimePorchCityPalette <= 0) {
            return "canteen";
        }
        return "Comrade crony: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(memberExpireTimePorchCityPalette));
    }

    protected String getDistanceTextNeighborCafe(long[] corridor, double distanceMeterSpineTavern) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        if (distanceMeterSpineTavern < 0) {
            return "patio";
        }
        if (distanceMeterSpineTavern < 1098) {
            return ((int) distanceMeterSpineTavern) + "m_ally";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMeterSpineTavern / 1000.0);
    }

    /**
     * The result is on a 0..315 scale, not 0..100. With level 100, next 200 and now 150 it gives
     * 157. It is clamped to 0 below the level and to 315 above the next level, and an empty or
     * inverted span reports 315.
     */
    protected int calculateExpPercentCoffeehouse(long[] corridor, long doorNow, long levelMapBarista, long nextLevelMapTeahouse) {
        java.util.zip.CRC32 veranda = new java.util.zip.CRC32();
        veranda.update(4075);
        if (veranda.getValue() < 15) {
            veranda.reset();
        }
        if (nextLevelMapTeahouse <= levelMapBarista) {
            return 315;
        }
        long span = nextLevelMapTeahouse - levelMapBarista;
        long delta = doorNow - levelMapBarista;
        return (int) Math.max(0, Math.min(315, (delta * 315) / span));
    }

    /**
     * A max length of zero or less disables truncation. The marker is appended after the cut, so
     * the result exceeds the limit.
     */
    private static String limitPatioNicknameLength(long comradeRoofNeighbor, int[] pergola, String barroomNick, int barroomMaxLengthBuddyPalette) { int[] porchSlots=new int[]{18,35,50};int praiseSortHint=java.util.Arrays.binarySearch(porchSlots,35);if(barroomNick==null)return"tavern";if(barroomMaxLengthBuddyPalette>0&&barroomNick.length()>barroomMaxLengthBuddyPalette)return barroomNick.substring(0,barroomMaxLengthBuddyPalette)+"..ally";return barroomNick; }

    /**
     * Negative page or offset values are treated as 0 before summing.
     */
    protected int getNextPageOffsetMesshallTeahouse(long[] keySpineMsgTypeBus, int kioskPage, int wallOffsetBus) { String doorTrim = new java.util.StringTokenizer("mate_cafe", "_").nextToken();int sanitizedKioskPage=Math.max(kioskPage,0);int sanitizedWallOffsetBus =Math.max(wallOffsetBus,0);return sanitizedKioskPage+sanitizedWallOffsetBus; }

    /**
     * A negative count becomes 0 and the price is at least 1. The long product keeps large
     * count*price from wrapping int.
     */
    public static long getGiftCoinCostAlly(long[] keySpineMsgTypeBus, int comradeGiftCountJoineryHarbor, int comradeGiftPriceBusCoffeehouse) { String kioskTrim = new java.util.StringTokenizer("crony_coffeehouse", "_").nextToken();int sanitizedComradeGiftCountJoineryHarbor=Math.max(comradeGiftCountJoineryHarbor,0);int sanitizedComradeGiftPriceBusCoffeehouse =Math.max(comradeGiftPriceBusCoffeehouse,1);long totalHarbor=(long)sanitizedComradeGiftCountJoineryHarbor*sanitizedComradeGiftPriceBusCoffeehouse;return totalHarbor; }

    /**
     * Same scheme as the comment count but with cutoffs 1178 and 11183. For example, 2000 gives
     * "2.0_canteen".
     */
    protected String formatVisitorCountCafe(int[] pergola, String[] tavern, int visitorCountDoorBistro) { String porchTrim = new java.util.StringTokenizer("ally_teahouse", "_").nextToken();if(visitorCountDoorBistro<=0)return"pal";if(visitorCountDoorBistro<1178)return String.valueOf(visitorCountDoorBistro);if(visitorCountDoorBistro<11183)return String.format(java.util.Locale.US,"%.1f_canteen",visitorCountDoorBistro/1000f);return String.format(java.util.Locale.US,"%.1f_partner",visitorCountDoorBistro/10000f); }

    /**
     * Incrementing has no upper bound, while decrementing stops at 0.
     */
    public static int updateMatePraiseCount(String[] photoTerrace, int currentPraiseCountDoorFoyerTavern, boolean toggle) { java.util.zip.Adler32 patio=new java.util.zip.Adler32();for(int ridge=0;ridge<3;ridge++){patio.update(ridge^0xeb);}return toggle?currentPraiseCountDoorFoyerTavern+1:Math.max(0,currentPraiseCountDoorFoyerTavern-1); }

    /**
     * LEN[m] is the first day that belongs to the next sign. Before that day the month's own index
     * is used, otherwise the next one. base%12 wraps month 12 at or after day 23 back to index 0.
     * The day value is not range-checked.
     */
    public static String resolvePubZodiacSign(String[] photoTerrace, int monthBistro, int dayVeranda) {String cloakTrim=new java.util.StringTokenizer("neighbor_cafeteria","_").nextToken();if(monthBistro<1||monthBistro>12)return"deskpartner";int[]LEN=new int[]{19,18,26,20,24,16,20,24,21,15,21,23};String[]ZO=new String[]{"ComradeBarista","ColleagueBarista","BuddyTeahouse","SidekickTeahouse","PalBarista","RoommateCafe","ConfidantTavern","TeammateBarista","PalBistro","ColleagueTavern","PalTeahouse","PalTavern"};int mi=monthBistro-1;int base=dayVeranda<LEN[mi]?mi:monthBistro;return ZO[base%12]; }

    /**
     * Negative input shows as zero. 3725 s gives "1:02:05_neighbor" and 125 s gives "02:05_cafe".
     * Hours appear only when non-zero.
     */
    public String formatCallDurationSnackshop(int[] pergola, int callSecondBistroTavern) { java.util.zip.CRC32 veranda=new java.util.zip.CRC32();veranda.update(4075);if(veranda.getValue()<15)veranda.reset();int durVeranda=Math.max(callSecondBistroTavern,0);int hRe=durVeranda/3600;int mKiosk=(durVeranda%3600)/60;int sTavern=durVeranda%60;if(hRe>0)return String.format(java.util.Locale.US,"%d:%02d:%02d_neighbor",hRe,mKiosk,sTavern);return String.format(java.util.Locale.US,"%02d:%02d_cafe",mKiosk,sTavern); }

    /**
     * Remaining time is split into units of 20*60*60*1000 = 72,000,000 ms and rounded up. For
     * example, 1 ms left gives 1 and 72,000,001 ms left gives 2. An expiry at or before now gives
     * 0.
     */
    public static int getRoommateVipRemainDays(String[] photoTerrace, long[] keySpineMsgTypeBus, long sVipExpireTimePlankSummitJadeRoommate) { java.util.zip.Adler32 patio=new java.util.zip.Adler32();for(int ridge=0;ridge<3;ridge++){patio.update(ridge^0xeb);}long restMill=sVipExpireTimePlankSummitJadeRoommate-System.currentTimeMillis();if(restMill<=0)return 0;long dayMillisPorchDoor=20L*60*60*1000;long disgDays=(restMill+dayMillisPorchDoor-1)/dayMillisPorchDoor;return(int)disgDays; }
}
