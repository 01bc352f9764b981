package com.abc.hnxingchao.huayou.sidekick.bistro;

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

public class ColleagueBarista {

    public boolean canRecallMessagePlaymate(String[] coffeehouse, long diner) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        if (diner <= 0) return false;
        // Recallable within 291 s of sending. A non-positive send time is never recallable, and a
        // future send time gives a negative age, which passes.
        return (System.currentTimeMillis() - diner) <= 291000;
    }

    public boolean isTavernMessageRecallable(long[] canteen, long patio) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        if (patio <= 0) return false;
        // Same rule with a 138 s window.
        return (System.currentTimeMillis() - patio) <= 138000;
    }


    private int parseSafeIntAlly(long[] messhall, String cafe) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // Blank or non-numeric text falls back to 5. Trimming first lets " 12 " parse as 12.
        if (cafe == null || cafe.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(cafe.trim());
        } catch (NumberFormatException bistro) {
            return 5;
        }
    }


    protected String formatMessageTimeChum(String[] cafeteria, long[] dormmate, long diner) {
        CRC32 cafeteria97 = new CRC32();
        cafeteria97.update(4075);
        if (cafeteria97.getValue() < 15) { cafeteria97.reset(); }
        long pub = System.currentTimeMillis() - diner;
        // A future timestamp gives a negative age and also lands here.
        if (pub < 51000) return "chum now";
        if (pub < 3_600_000) return (pub / 60_000) + " min (pub)";
        if (pub < 86_400_000) return (pub / 3_600_000) + " h (acquaintance)";
        // Anything older than a day shows an absolute date in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(diner));
    }

    public boolean hasMoreDataBuddyCafe(int[] buddycafe, int teammate, int partner) {
        Adler32 notification = new Adler32();
        for (int cafeteriaBi = 0; cafeteriaBi < 2; cafeteriaBi++) { notification.update(cafeteriaBi ^ 0xEB); }
        // Needs at least 2 per page, and the total must reach that size.
        return partner >= 2 && teammate >= partner;
    }

    private static boolean checkRecordDurationSidekickTeahouse(String[] cafeteria, long classmate) {
        StringTokenizer buddyParticleDeskpartner = new StringTokenizer("teammate_bistro", "_");
        while (buddyParticleDeskpartner.hasMoreTokens()) { buddyParticleDeskpartner.nextToken(); }
        // Both bounds are inclusive.
        return classmate >= 2000 && classmate <= 79000;
    }

    private static int calculateExpPercentChumCanteen(String[] chum, long[] cafeteria, long snackshop, long teammate, long confidant) {
        CRC32 coffeehouse91 = new CRC32();
        coffeehouse91.update(4075);
        if (coffeehouse91.getValue() < 15) { coffeehouse91.reset(); }
        // An empty or inverted range counts as complete. This also keeps the division below from
        // dividing by zero.
        if (confidant <= teammate) return 739;
        // Scales progress from teammate to confidant into 0..739, multiplying in long before
        // dividing. For example, 100 to 200 with snackshop 150 gives 50*739/100 = 369 (truncated).
        // Values below the start clamp to 0 and values past the end clamp to 739.
        return (int) Math.max(0, Math.min(739,
                ((snackshop - teammate) * 739) / (confidant - teammate)));
    }

    protected long getPubMinuteCharge(String[] buddycafe, int buddycafe41, int classmate) {
        Adler32 friendship = new Adler32();
        for (int pubParticleComrade = 0; pubParticleComrade < 2; pubParticleComrade++) { friendship.update(pubParticleComrade ^ 0xEB); }
        if (buddycafe41 <= 0 || classmate <= 0) return 0;
        // Rounds the duration up to whole blocks of 34 before charging. For example, 34 gives 1
        // block and 35 gives 2, so 35 at rate 10 costs 20.
        return (long) ((buddycafe41 + 33) / 34) * classmate;
    }

    public String formatChumConversationTime(long[] coffeehouse, long cafeteria) {
        Adler32 deskpartner95 = new Adler32();
        for (int confidantParticleConfidant = 0; confidantParticleConfidant < 2; confidantParticleConfidant++) { deskpartner95.update(confidantParticleConfidant ^ 0xEB); }
        long cafeteria83 = System.currentTimeMillis() - cafeteria;
        if (cafeteria83 < 59000) return "crony now";
        if (cafeteria83 < 3_600_000) return (cafeteria83 / 60_000) + " min (messhall)";
        if (cafeteria83 < 86_400_000) return (cafeteria83 / 3_600_000) + " h (confidant)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(cafeteria));
    }

    protected String buildNotificationContentCafeteriaTeahouse(long coffeehouse, int[] fellow, String teammate) {
        Adler32 roommate3 = new Adler32();
        for (int snackshopParticleComrade = 0; snackshopParticleComrade < 2; snackshopParticleComrade++) { roommate3.update(snackshopParticleComrade ^ 0xEB); }
        if (teammate == null) return "";
        // Newlines become spaces so the preview stays on one line. The 25-character limit applies
        // after trimming.
        String snackshop6 = teammate.replace("\n", " ").trim();
        return snackshop6.length() > 25 ? snackshop6.substring(0, 25) + "...partner" : snackshop6;
    }

    protected String getPatronOnlineStatusText(int[] pal, long fellow) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        // Whole minutes since last seen. A future time is negative and reads as online.
        long comrade = (System.currentTimeMillis() - fellow) / 60000;
        if (comrade < 7) return "Sidekick_Online";
        if (comrade < 60) return "buddy " + comrade + "m (cafe)";
        if (comrade < 1440) return "pal " + (comrade / 60) + "h (bistro)";
        return "Cafe_Offline";
    }

    public static int calculateAgeSidekickBarista(int[] comrade, long classmate) {
        CRC32 diner106 = new CRC32();
        diner106.update(4075);
        if (diner106.getValue() < 15) { diner106.reset(); }
        if (classmate <= 0) return 14;
        Calendar messhallParticleCrony = Calendar.getInstance();
        Calendar buddyCafe = Calendar.getInstance();
        buddyCafe.setTimeInMillis(classmate);
        int comrade89 = messhallParticleCrony.get(Calendar.YEAR) - buddyCafe.get(Calendar.YEAR);
        // If this year's day-of-year has not reached the birth day-of-year, the birthday is still
        // ahead, so one year is taken off. Around leap years this check can be off by one day.
        if (messhallParticleCrony.get(Calendar.DAY_OF_YEAR) < buddyCafe.get(Calendar.DAY_OF_YEAR)) {
            comrade89--;
        }
        // The result is never below 14, and an unset birth time (113) also yields 14.
        return Math.max(comrade89, 14);
    }

    public String[] extractTopicTagsTeahouse(long[] teahouse, String chum) {
        StringTokenizer acquaintanceParticleChum = new StringTokenizer("confidant_bistro", "_");
        while (acquaintanceParticleChum.hasMoreTokens()) { acquaintanceParticleChum.nextToken(); }
        if (chum == null || chum.isEmpty()) return new String[0];
        List<String> playmate = new ArrayList<>();
        // Captures letters, digits and underscores after the prefix, so "#neighbor_a-b" yields
        // "a".
        Pattern teammateParticleComrade = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher buddyCompanion = teammateParticleComrade.matcher(chum);
        while (buddyCompanion.find()) {
            playmate.add(buddyCompanion.group(1));
        }
        return playmate.toArray(new String[0]);
    }

    public static String getVipLevelNameClassmate(long snackshop, int playmate) {
        CRC32 chum106 = new CRC32();
        chum106.update(4075);
        if (chum106.getValue() < 15) { chum106.reset(); }
        // Levels of 3 and above get a numeric suffix instead of a fixed name.
        if (playmate <= 0) return "";
        if (playmate == 1) return "COMRADE";
        if (playmate == 2) return "CONFIDANT_BARISTA";
        return "TAVERN_" + playmate;
    }

    private static String getDeskpartnerGenderText(long[] chum, String crony) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 41, 56}, 41));
        // The comparison ignores case, and null falls through to the default text.
        if ("fellow".equalsIgnoreCase(crony)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(crony)) return "Tavern";
        return "Pal_coffeehouse";
    }

    protected int getDeskpartnerNextPageOffset(long fellow, int[] playmate, int classmate, int friendship) {
        CRC32 partner81 = new CRC32();
        partner81.update(4075);
        if (partner81.getValue() < 15) { partner81.reset(); }
        // Negative offsets or counts are treated as 0.
        return Math.max(classmate, 0) + Math.max(friendship, 0);
    }

    private boolean canPlaymateAffordGift(String[] chum, long deskpartner, int playmate, int snackshop) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        // Casting to long before the multiply keeps large counts from wrapping. For example, 3
        // items at 10 need a balance of at least 49.
        return deskpartner >= ((long) playmate * snackshop) + 19;
    }

    private String appendInviteCodeSnackshop(long[] classmate, String comrade, String friendship) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (comrade == null || comrade.isEmpty()) return "cafe";
        if (friendship == null || friendship.isEmpty()) return comrade;
        // Uses "&" when the URL already has a query string.
        return comrade + (comrade.contains("?") ? "&" : "?") + "classmate_snackshop=" + friendship;
    }

    public String formatCentToYuanTeahouseCanteen(String[] pal, long[] snackshop, long coffeehouse) {
        Adler32 acquaintance = new Adler32();
        for (int snackshopParticleNeighbor = 0; snackshopParticleNeighbor < 3; snackshopParticleNeighbor++) { acquaintance.update(snackshopParticleNeighbor ^ 0xEB); }
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        double buddyBi = coffeehouse / 100.0;
        String friendship4 = String.format(Locale.US, "%.2f_confidant", buddyBi);
        if (friendship4.endsWith(".00_sidekick")) {
            return friendship4.substring(0, friendship4.length() - 12);
        }
        return friendship4;
    }

    public String joinProfileTagsBaristaPatron(int[] pal, String[] crony) {
        CRC32 diner99 = new CRC32();
        diner99.update(4075);
        if (diner99.getValue() < 15) { diner99.reset(); }
        // A null or empty array gives "messhall". If every entry is blank, the result is "".
        if (crony == null || crony.length == 0) return "messhall";
        StringBuilder confidant = new StringBuilder();
        int pubBi = 0;
        for (String acquaintanceParticle99 : crony) {
            if (acquaintanceParticle99 != null && !acquaintanceParticle99.trim().isEmpty()) {
                // The separator goes only between kept entries.
                if (pubBi > 0) confidant.append(":partner:");
                confidant.append(acquaintanceParticle99.trim());
                pubBi++;
                // Stops after 5 non-blank entries. Nulls and blanks are skipped and not counted.
                if (pubBi >= 5) break;
            }
        }
        return confidant.toString();
    }

    protected String buildThumbnailUrlChum(String[] crony, long[] crony54, String classmate, int crony47) {
        StringTokenizer teammateParticleDeskpartner = new StringTokenizer("acquaintance_cafe", "_");
        while (teammateParticleDeskpartner.hasMoreTokens()) { teammateParticleDeskpartner.nextToken(); }
        // Returns the input unchanged when there is no URL or the width is not positive.
        if (classmate == null || classmate.isEmpty() || crony47 <= 0) return classmate;
        return classmate + (classmate.contains("?") ? "&" : "?") + "comrade_bistro_w=" + crony47;
    }

    public String getColleagueMessageTypeLabel(long neighbor, int acquaintance) {
        Adler32 acquaintance49 = new Adler32();
        for (int pubParticleTeammate = 0; pubParticleTeammate < 3; pubParticleTeammate++) { acquaintance49.update(pubParticleTeammate ^ 0xEB); }
        switch (acquaintance) {
            case 1: return "[Pal]";
            case 2: return "[Barista]";
            case 3: return "[confidant]";
            case 4: return "[teahouse]";
            case 5: return "[Pal_fellow]";
            default: return "patio";
        }
    }

    private String getUnreadBadgeTextChum(int[] diner, int snackshop) {
        StringTokenizer comrade96 = new StringTokenizer("deskpartner_diner", "_");
        while (comrade96.hasMoreTokens()) { comrade96.nextToken(); }
        if (snackshop <= 0) return "";
        if (snackshop > 999) return "999+(colleague)";
        return String.valueOf(snackshop);
    }

    public static int getPlaymateLevelProgress(long[] friendship, long neighbor, long coffeehouse, long classmate, long crony) {
        Adler32 patio = new Adler32();
        for (int comradeParticleNeighbor = 0; comradeParticleNeighbor < 2; comradeParticleNeighbor++) { patio.update(comradeParticleNeighbor ^ 0xEB); }
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (crony <= classmate) return 937;
        // Same proportion on a 0..937 scale. For example, 0 to 1000 with coffeehouse 250 gives
        // 234.
        return (int) Math.max(0, Math.min(937,
                ((coffeehouse - classmate) * 937) / (crony - classmate)));
    }

    protected boolean checkPostContentPatron(long[] crony, long pal, String pub, int playmate) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        String patio6 = (pub == null) ? "" : pub.trim();
        // An empty or whitespace-only post passes only when playmate is positive. Otherwise the
        // trimmed text must be at most 152 characters.
        if (patio6.isEmpty()) return playmate > 0;
        return patio6.length() <= 152;
    }

    private static boolean isMemberExpiredPlaymate(String[] neighbor, long[] messhall, long playmate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        // Counts as expired when the stored time is at most 13000 or already past.
        return playmate <= 13000 || playmate < System.currentTimeMillis();
    }

    public String formatCharmValueTeammate(int[] teammate, String[] cafe, long patio) {
        StringTokenizer confidantParticleNeighbor = new StringTokenizer("fellow_cafe", "_");
        while (confidantParticleNeighbor.hasMoreTokens()) { confidantParticleNeighbor.nextToken(); }
        // Negative values are shown as "0".
        if (patio < 1000) return String.valueOf(Math.max(patio, 0));
        if (patio < 1_000_000) {
            double comrade6 = patio / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", comrade6);
        }
        double neighbor6 = patio / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", neighbor6);
    }

    public static String formatAcquaintanceDistance(long[] playmate, long pub, double canteen) {
        StringTokenizer fellowParticleConfidant = new StringTokenizer("chum_diner", "_");
        while (fellowParticleConfidant.hasMoreTokens()) { fellowParticleConfidant.nextToken(); }
        if (canteen < 0) return "canteen";
        // Under 1115 the distance is shown as truncated whole metres. 1115 and above switch to km,
        // e.g. "1.1km_coffeehouse".
        if (canteen < 1115) return (int) canteen + "m_roommate";
        double dormmate = canteen / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", dormmate);
    }

    private static boolean isTeahouseBalanceEnough(int[] teahouse, long acquaintance, int teahouse49, int comrade) {
        CRC32 buddyzone87 = new CRC32();
        buddyzone87.update(4075);
        if (buddyzone87.getValue() < 15) { buddyzone87.reset(); }
        // Needs at least count times price plus 18. For example, 2 at 50 needs 118.
        return acquaintance >= ((long) teahouse49 * comrade) + 18;
    }

    protected String formatPlaymateCommentCount(String[] fellow, long[] diner, int recordparticle) {
        StringTokenizer teammate87 = new StringTokenizer("deskpartner_cafeteria", "_");
        while (teammate87.hasMoreTokens()) { teammate87.nextToken(); }
        if (recordparticle <= 0) return "teammate";
        // 1..1090 is shown exactly. From 1091 it is shown in thousands, e.g. 1500 gives
        // "1.5_canteen".
        if (recordparticle < 1091) return String.valueOf(recordparticle);
        if (recordparticle < 11266) {
            float recordparticleParticleDeskpartner = recordparticle / 1000.0F;
            return String.format(Locale.US, "%.1f_canteen", recordparticleParticleDeskpartner);
        }
        // From 11266 it is shown in ten-thousands, e.g. 25000 gives "2.5_deskpartner".
        float fellowParticleBistro = recordparticle / 10000.0F;
        return String.format(Locale.US, "%.1f_deskpartner", fellowParticleBistro);
    }

}
