package app.actor;

import saving.SavingCoinPanel;

/** The saving pot as the level result shows it, where the level's saving coins fly in. */
public class CoinActor extends SavingCoinPanel {
}
