/*
 * Lists the mothballed ships for sale in a market's eligible submarkets and offers checks for
 * whether a listed ship is still there or already belongs to the player. snapshot stores that list
 * in market memory along with the current faction. When capture is later called with the previous
 * faction, it consumes the snapshot, rolls for each listed ship in random order, and moves each
 * winner into the market's storage submarket through detach. A memory flag stops another capture
 * for a set number of days.
 */
package bridarel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;
import com.fs.starfarer.api.impl.campaign.submarkets.StoragePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class Stock {
    /**
     * Memory key for the stored Snapshot, and below it the flag that blocks repeat captures.
     */
    static final String SNAP = "$mss_stock";
    static final String CAPTURE = "$mss_capture";

    public static class Entry {
        public FleetMemberAPI ship;
        public String source;
        /**
         * A boxed Float, so it stays null for entries made by list() outside a Snapshot.
         */
        public Float captureMultiplier;

        Entry(FleetMemberAPI ship, String source) {
            this.ship = ship;
            this.source = source;
        }
    }

    public static class Snapshot {
        public String faction;
        public List<Entry> entries;

        Snapshot(MarketAPI market) {
            // The faction recorded here is what capture later compares against the old owner.
            faction = market.getFactionId();
            entries = list(market);
            for (Entry entry : entries) {
                SubmarketAPI submarket = market.getSubmarket(entry.source);
                // Each entry's multiplier comes from the submarket it was listed in.
                entry.captureMultiplier = Chance.captureMarketMultiplier(submarket);
            }
        }
    }

    static boolean eligibleSubmarket(SubmarketAPI submarket) {
        // Excludes null submarkets or plugins, storage, local_resources and free-transfer
        // submarkets.
        return submarket != null
                && submarket.getPlugin() != null
                && !Submarkets.SUBMARKET_STORAGE.equals(submarket.getSpecId())
                && !"local_resources".equals(submarket.getSpecId())
                && !submarket.getPlugin().isFreeTransfer();
    }

    static List<String> marketIds(MarketAPI market) {
        List<String> ids = new ArrayList<String>();
        // A null market gives an empty list, not an exception.
        if (market == null) {
            return ids;
        }
        for (SubmarketAPI submarket : market.getSubmarketsCopy()) {
            if (eligibleSubmarket(submarket)) {
                ids.add(submarket.getSpecId());
            }
        }
        return ids;
    }

    static boolean eligible(MarketAPI market) {
        // Excludes player-owned markets and markets of the player faction.
        return market != null && !market.isPlayerOwned() && !"player".equals(market.getFactionId());
    }

    static List<Entry> list(MarketAPI market) {
        List<Entry> out = new ArrayList<Entry>();
        Set<String> ids = new HashSet<String>();
        for (SubmarketAPI submarket : market.getSubmarketsCopy()) {
            if (!eligibleSubmarket(submarket)) {
                continue;
            }
            // Lets the plugin update its cargo before the ships are read.
            submarket.getPlugin().updateCargoPrePlayerInteraction();
            CargoAPI cargo = submarket.getCargoNullOk();
            if (cargo == null || cargo.getMothballedShips() == null) {
                continue;
            }
            for (FleetMemberAPI member : cargo.getMothballedShips().getMembersListCopy()) {
                // Fighter wings are skipped, and a ship id seen in an earlier submarket is
                // skipped, so the first submarket claims the ship.
                if (member.isFighterWing() || !ids.add(member.getId())) {
                    continue;
                }
                out.add(new Entry(member, submarket.getSpecId()));
            }
        }
        return out;
    }

    static void snapshot(MarketAPI market) {
        // No snapshot is stored when capture is disabled or the market is not eligible.
        if (!Settings.captureEnabled || !eligible(market)) {
            return;
        }
        // The snapshot expires from memory after 10 days if capture never consumes it.
        market.getMemoryWithoutUpdate().set(SNAP, new Snapshot(market), 10f);
    }

    static boolean contains(CargoAPI cargo, String id) {
        if (cargo == null || cargo.getMothballedShips() == null) {
            return false;
        }
        for (FleetMemberAPI member : cargo.getMothballedShips().getMembersListCopy()) {
            if (id.equals(member.getId())) {
                return true;
            }
        }
        return false;
    }

    static boolean owned(MarketAPI market, Entry entry) {
        // Checks the player fleet first, then the market's storage submarket.
        for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
            if (entry.ship.getId().equals(member.getId())) {
                return true;
            }
        }
        SubmarketAPI storage = market.getSubmarket(Submarkets.SUBMARKET_STORAGE);
        return storage != null && contains(storage.getCargoNullOk(), entry.ship.getId());
    }

    static boolean available(MarketAPI market, Entry entry) {
        SubmarketAPI submarket = market.getSubmarket(entry.source);
        return submarket != null && contains(submarket.getCargoNullOk(), entry.ship.getId());
    }

    static void detach(MarketAPI market, Entry entry) {
        // Removes the ship from every eligible submarket, not just its source; iterating a copy
        // keeps removal from disturbing the loop.
        for (SubmarketAPI submarket : market.getSubmarketsCopy()) {
            if (!eligibleSubmarket(submarket)) {
                continue;
            }
            CargoAPI cargo = submarket.getCargoNullOk();
            if (cargo == null || cargo.getMothballedShips() == null) {
                continue;
            }
            for (FleetMemberAPI member : cargo.getMothballedShips().getMembersListCopy()) {
                if (entry.ship.getId().equals(member.getId())) {
                    cargo.getMothballedShips().removeFleetMember(member);
                }
            }
        }
        // Clears the captain, resets owner, zeroes CR and mothballs the ship, so a seized ship
        // arrives stored and unready.
        entry.ship.setCaptain(null);
        entry.ship.setOwner(0);
        entry.ship.getRepairTracker().setCR(0);
        entry.ship.getRepairTracker().setMothballed(true);
    }

    static int capture(MarketAPI market, String oldFaction, Random random) {
        Object raw = market.getMemoryWithoutUpdate().get(SNAP);
        // The snapshot is removed before any check, so it is consumed even when capture returns 0.
        market.getMemoryWithoutUpdate().unset(SNAP);
        // A missing or wrong-typed snapshot, or an active capture flag, yields no captures.
        if (!(raw instanceof Snapshot) || market.getMemoryWithoutUpdate().contains(CAPTURE)) {
            return 0;
        }
        Snapshot snapshot = (Snapshot) raw;
        // A snapshot taken under a different faction than the one losing the market is ignored.
        if (!snapshot.faction.equals(oldFaction)) {
            return 0;
        }
        // The flag is set before any roll, so even a capture with no successes blocks another for
        // captureCooldownDays.
        market.getMemoryWithoutUpdate().set(CAPTURE, true, Settings.captureCooldownDays);
        List<Entry> candidates = new ArrayList<Entry>(snapshot.entries);
        // The shared Random both orders the candidates and makes each roll.
        Collections.shuffle(candidates, random);
        int captured = 0;
        for (Entry entry : candidates) {
            // Ships the player already owns are skipped; others win when the roll is below their
            // capture chance.
            if (owned(market, entry) || random.nextFloat() >= Chance.forCapture(entry, market)) {
                continue;
            }
            // Storage is created only once the first ship succeeds.
            if (!market.hasSubmarket(Submarkets.SUBMARKET_STORAGE)) {
                market.addSubmarket(Submarkets.SUBMARKET_STORAGE);
            }
            SubmarketAPI storage = market.getSubmarket(Submarkets.SUBMARKET_STORAGE);
            if (storage.getPlugin() instanceof StoragePlugin) {
                ((StoragePlugin) storage.getPlugin()).setPlayerPaidToUnlock(true);
            }
            CargoAPI cargo = storage.getCargo();
            if (cargo.getMothballedShips() == null) {
                // Creates the storage's mothballed-ship list for the player when it is absent.
                cargo.initMothballedShips("player");
            }
            // detach skips storage submarkets, so ships added to storage here are never removed by
            // a later detach in this loop.
            detach(market, entry);
            cargo.getMothballedShips().addFleetMember(entry.ship);
            captured++;
        }
        return captured;
    }
}
